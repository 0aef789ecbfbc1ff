/*
 * Starts the game: builds the shared sprite batch and font, copies the saved mute and music-pause
 * flags into Global_2, loads the default inputs and opens the title screen. Its public static
 * fields hold run-wide state that screens read and reset, such as the score, health and speed that
 * the lose screen resets before going back to the title.
 */
package com.ld52.agent;

import Global.Global_2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

import u.Uinput;

public class Agent extends Game {
	public SpriteBatch batch;
	BitmapFont font;
	public BitmapFont screenFont;

	public static final int MW = 1600;
	public static final int MH = 900;
	
	public static final int VW = 1600;
	public static final int VH = 900;
	
	public static final int LW = 900;
	public static final int LH = 900;
	
	public static final int TW = 900;
	public static final int TH = 900;
	public static final int TTW = 900;
	public static final int TTH = 900;
	
	public static int Score = 0;
	public static Preferences GameSettings;
	
	public static float Speed = 200f;
	public static int Health = 2000;
	public static int HarvesterHealth = 2000;
	public static int NumberOfKittens = 2000;
	
	/**
	 * These random limits are rolled once, when the class loads, and not again for each run;
	 * MathUtils.random with two ints includes both ends, so this lies in 5500..6500.
	 */
	public static int EnemyTruckMovingTimer = MathUtils.random(5500, (6500));
	public static int SavingTruckTimer = 100;
	public static int SavingTruckTimerMax = MathUtils.random(100, 1000);
	public static boolean IsTenSecondsActive = false;
	public static int EvilPlaneTimer = 4000;
	public static int EvilPlaneTimerMax = MathUtils.random(100, 1000);
	public static int HarvestedStuff = 0;
	private OrthographicCamera camera;
	private FitViewport vport;
	
	
	@Override
	public void create () {
		camera = new OrthographicCamera();
		vport = new FitViewport(MW, MH, camera);
		batch = new SpriteBatch();
		// Package-private so that screens in this package can draw with it through their game
		// reference.
		font = new BitmapFont(Gdx.files.internal("Agent.fnt"));
		font.setColor(Color.WHITE);
		
		// restore the saved sound and music settings
		GameSettings = Gdx.app.getPreferences("HD Preferences");
		// getBoolean gives false for a key that was never saved, so a first launch starts with
		// sound and music on.
		Global_2.SetVolumeToZero = GameSettings.getBoolean("isSoundMuted");
		Global_2.IsMusicPaused = GameSettings.getBoolean("isMusicPaused");
		Uinput.LoadDefaultInputs();
		Score = 0;
		System.out.println("we are ready to go to the title screen!!");
		this.setScreen(new TitleScreen(this));
	}

	@Override
	public void render () {
		super.render();
	}
	
	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera on the 1600 by 900 world after each resize.
		vport.update(width, height, true);
	}
	
	@Override
	public void dispose () {
		
		batch.dispose();
		font.dispose();
	
	}
}
