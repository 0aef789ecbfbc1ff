/*
 * Drives the game screen through the real title-to-game flow: staged loading over several frames,
 * the win and lose switches on Agent's shared counters, and the Q restart. Each test reaches play
 * by pressing SPACE on the title, which resets those counters before the test changes them.
 */
package com.ld52.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;

import entities.Player;

import org.junit.Test;

public class GameScreenTest {

	@Test
	public void loadingRunsEveryStageThenPlays() {
		Agent game = Harness.start();
		Harness.press(game, Input.Keys.SPACE);
		GameScreen screen = (GameScreen) game.getScreen();
		// A stage counts only after every earlier one has been seen, so a stage reported out of
		// order leaves stage below 8 and fails the first assert.
		String[] stages = {"leveling", "Constructing player", "Harvester", "Plants", "Peoples", "Kittens", "workers", "evilAgents"};
		int stage = 0;
		// The loading flag is read before each frame, and the 100-frame cap ends the loop if
		// loading never finishes.
		for(int i = 0; i < 100 && !Harness.<Boolean>get(screen, "isEverythingLoaded"); i++) {
			Harness.frame(game);
			String loading = Harness.get(screen, "whatIsLoading");
			if(stage < stages.length && loading != null && loading.contains(stages[stage]))
				stage++;
		}

		assertEquals("stages seen in order", stages.length, stage);
		assertTrue(Harness.<Boolean>get(screen, "isEverythingLoaded"));
		// These are the entity counts after a full load; the 8 balls match the player's 8 ammo.
		assertEquals(625, Harness.<Array<?>>get(screen, "plants").size);
		assertEquals(150, Harness.<Array<?>>get(screen, "peoples").size);
		assertEquals(300, Harness.<Array<?>>get(screen, "kittens").size);
		assertEquals(80, Harness.<Array<?>>get(screen, "workers").size);
		assertEquals(400, Harness.<Array<?>>get(screen, "evilAgents").size);
		assertEquals(8, Harness.<Array<?>>get(screen, "balls").size);
		assertEquals(8, Harness.<Player>get(screen, "player").ammo);

		// One frame of play takes SavingTruckTimer from the 100 it is reset to on SPACE down to
		// 99.
		Harness.frame(game);
		assertEquals(99, Agent.SavingTruckTimer);
	}

	@Test
	public void harvesterAtZeroWinsAndEnterReturnsToTheTitle() {
		GameScreen screen = Harness.play();
		// A harvester health of zero is enough for the next frame to switch to the win screen.
		Agent.HarvesterHealth = 0;

		Harness.frame(screen.game);
		assertTrue(screen.game.getScreen() instanceof WinScreen);

		Harness.press(screen.game, Input.Keys.ENTER);
		assertTrue(screen.game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void healthAtZeroDiesFor40FramesThenLosesAndEnterReturnsToTheTitle() {
		GameScreen screen = Harness.play();
		Agent.Health = 0;

		// The game screen stays current for 40 dying frames; the 41st frame switches to
		// LoseScreen.
		for(int i = 0; i < 40; i++)
			Harness.frame(screen.game);
		assertTrue(Harness.<Player>get(screen, "player").isDying);
		assertTrue(screen.game.getScreen() == screen);

		Harness.frame(screen.game);
		assertTrue(screen.game.getScreen() instanceof LoseScreen);

		Harness.press(screen.game, Input.Keys.ENTER);
		assertTrue(screen.game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void qDuringPlayBuildsAFreshGame() {
		GameScreen screen = Harness.play();

		// Q replaces the screen with a new GameScreen that starts loading over, so its loaded flag
		// is false again.
		Harness.press(screen.game, Input.Keys.Q);

		assertTrue(screen.game.getScreen() instanceof GameScreen);
		assertNotSame(screen, screen.game.getScreen());
		assertFalse(Harness.<Boolean>get(screen.game.getScreen(), "isEverythingLoaded"));
	}
}
