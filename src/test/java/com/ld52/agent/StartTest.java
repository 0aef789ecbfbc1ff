/*
 * Covers start-up and the title screen: what Agent.create does on a first run and on a later run
 * with stored preferences, and what SPACE and Q on the title do to the shared counters and
 * screens. Harness.start clears the stored preferences first, so each test begins as a first run.
 */
package com.ld52.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import Global.Global_2;

import com.badlogic.gdx.Input;

import org.junit.Test;

import u.Uinput;

public class StartTest {

	@Test
	public void firstRunStoresTheDefaultsAndShowsTheTitle() {
		Agent game = Harness.start();

		assertTrue(game.getScreen() instanceof TitleScreen);
		assertTrue(Agent.GameSettings.getBoolean("IsFirstTimeRunningGame"));
		// 29 is Keys.A, the same left default that the pause menu test checks by name.
		assertEquals(29, Agent.GameSettings.getInteger("left_key"));
		assertEquals(129, Agent.GameSettings.getInteger("sprint_key"));
		assertFalse(Global_2.SetVolumeToZero);
		assertFalse(Global_2.IsMusicPaused);
	}

	@Test
	public void laterRunRestoresSoundMusicAndBindings() {
		Harness.start();
		Agent.GameSettings.putBoolean("isSoundMuted", true);
		Agent.GameSettings.putBoolean("isMusicPaused", true);
		Agent.GameSettings.putInteger("left_key", Input.Keys.J);
		Agent.GameSettings.flush();

		// A second create reads the flushed values back into the sound and music flags and into
		// Uinput's bindings.
		new Agent().create();

		assertTrue(Global_2.SetVolumeToZero);
		assertTrue(Global_2.IsMusicPaused);
		assertEquals(Input.Keys.J, Uinput.Left());
	}

	@Test
	public void spaceOnTheTitleResetsTheRunAndOpensTheGame() {
		Agent game = Harness.start();
		// Each counter is moved off its starting value, so the SPACE reset shows on every one.
		Agent.Health = 3;
		Agent.HarvesterHealth = 0;
		Agent.Score = 99;
		Agent.HarvestedStuff = 7;
		Agent.SavingTruckTimer = 0;
		Agent.EvilPlaneTimer = 0;

		Harness.press(game, Input.Keys.SPACE);

		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(2000, Agent.Health);
		assertEquals(2000, Agent.HarvesterHealth);
		assertEquals(0, Agent.Score);
		assertEquals(0, Agent.HarvestedStuff);
		assertEquals(100, Agent.SavingTruckTimer);
		assertEquals(4000, Agent.EvilPlaneTimer);
	}

	@Test
	public void qOnTheTitleBuildsAFreshTitle() {
		Agent game = Harness.start();
		TitleScreen first = (TitleScreen) game.getScreen();

		// Q builds a new title screen instead of keeping the old one.
		Harness.press(game, Input.Keys.Q);

		assertTrue(game.getScreen() instanceof TitleScreen);
		assertNotSame(first, game.getScreen());
	}
}
