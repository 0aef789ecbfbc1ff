/*
 * Exercises the pause menu through the Global_2 flags. ESCAPE opens it, Uinput's Up and Down move
 * a cursor between rows, and ENTER or a left click acts on the selected row. Key-binding capture
 * writes the chosen key to Agent.GameSettings. Counted from the top, the third and fourth rows
 * toggle sound and music, the fifth opens key bindings and the sixth is Back.
 */
package com.ld52.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Global.Global_2;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;

import entities.PausePerson;
import entities.Player;

import org.junit.Test;

import u.Uinput;

public class PauseMenuTest {

	/**
	 * Vertical distance between two menu rows in world units.
	 */
	private static final int ROW = 50;

	@Test
	public void cursorWrapsAndTheMuteRowsFlipAndStoreTheirSetting() {
		Agent game = Harness.start();
		Harness.press(game, Keys.ESCAPE);
		assertTrue(Global_2.IsPaused);
		PausePerson cursor = Harness.get(game.getScreen(), "pp");
		float first = cursor.rect.y;

		Harness.press(game, Uinput.Down());
		assertEquals(first - ROW, cursor.rect.y, 0f);
		Harness.press(game, Uinput.Up());
		Harness.press(game, Uinput.Up());
		// Up from the first row lands six rows lower, so the menu has seven rows, and Down from
		// the last row returns to the top.
		assertEquals("wraps to the last row", first - 6 * ROW, cursor.rect.y, 0f);
		Harness.press(game, Uinput.Down());
		assertEquals("wraps to the first row", first, cursor.rect.y, 0f);

		Harness.press(game, Uinput.Down());
		Harness.press(game, Uinput.Down());
		// Two Downs from the top select the third row; ENTER sets the runtime flag and also stores
		// the matching setting.
		Harness.press(game, Keys.ENTER);
		assertTrue(Global_2.SetVolumeToZero);
		assertTrue(Agent.GameSettings.getBoolean("isSoundMuted"));

		Harness.press(game, Uinput.Down());
		Harness.press(game, Keys.ENTER);
		assertTrue(Global_2.IsMusicPaused);
		assertTrue(Agent.GameSettings.getBoolean("isMusicPaused"));
	}

	@Test
	public void backByKeyOrMouseAndASecondEscapeAllResume() {
		Agent game = Harness.start();
		Harness.press(game, Keys.ESCAPE);
		for(int i = 0; i < 5; i++)
			Harness.press(game, Uinput.Down());
		Harness.press(game, Keys.ENTER);
		assertFalse(Global_2.IsPaused);

		Harness.press(game, Keys.ESCAPE);
		// the "Back" row, 450 below the top of the 1600x900 window
		Harness.mouseX = 800;
		Harness.mouseY = 460;
		Harness.click(game, Buttons.LEFT);
		assertFalse(Global_2.IsPaused);

		// ESCAPE toggles the pause, so a second press resumes play.
		Harness.press(game, Keys.ESCAPE);
		assertTrue(Global_2.IsPaused);
		Harness.press(game, Keys.ESCAPE);
		assertFalse(Global_2.IsPaused);
	}

	@Test
	public void leftReboundToJMovesThePlayerLeftOnJ() {
		GameScreen screen = Harness.play();
		Agent game = screen.game;
		openKeyBindings(game);

		// ENTER on the first row of the bindings page starts a capture; the next key pressed
		// becomes the left binding and is stored under left_key.
		Harness.press(game, Keys.ENTER);
		assertTrue(Global_2.IsSetKey);
		Harness.press(game, Keys.J);
		assertFalse(Global_2.IsSetKey);
		assertEquals(Keys.J, Agent.GameSettings.getInteger("left_key"));

		// It takes two ESCAPEs to get from the bindings page back to play.
		Harness.press(game, Keys.ESCAPE);
		Harness.press(game, Keys.ESCAPE);
		assertFalse(Global_2.IsPaused);
		Player player = Harness.get(screen, "player");
		float x = player.rect.x;
		Harness.held.add(Keys.J);
		Harness.frame(game);
		Harness.held.clear();
		// One held frame at 300 units per second and 1/60 s per frame moves the player 5 units to
		// the left.
		assertEquals(x - 300 / 60f, player.rect.x, 0.01f);
	}

	@Test
	public void escapeWhileCapturingKeepsTheBinding() {
		Agent game = Harness.start();
		openKeyBindings(game);

		Harness.press(game, Keys.ENTER);
		// ESCAPE ends the capture without being bound, so the K that follows is an ordinary press
		// and left stays on A.
		Harness.press(game, Keys.ESCAPE);
		assertFalse(Global_2.IsSetKey);
		Harness.press(game, Keys.K);

		assertEquals(Keys.A, Uinput.Left());
		assertEquals(Keys.A, Agent.GameSettings.getInteger("left_key"));
	}

	/**
	 * Opens the pause menu and moves four rows down to the fifth row, the key-bindings entry; this
	 * works from the title as well as from play.
	 */
	private static void openKeyBindings(Agent game) {
		Harness.press(game, Keys.ESCAPE);
		for(int i = 0; i < 4; i++)
			Harness.press(game, Uinput.Down());
		Harness.press(game, Keys.ENTER);
		assertTrue(Global_2.IsKeyBindings);
	}
}
