/*
 * Shows the loss screen: text shrinks in from a huge scale and slides into place in stages, each
 * stage ending with a camera shake and a thump. The next stage starts when the one before it
 * settles. ESCAPE steps through the pause, key-binding and key-setting states, which it shares
 * through the Global_2 flags, and PausePerson draws the menu for them. ENTER or a touch while
 * unpaused resets the run's stats, frees this screen's audio and opens the title screen. Q
 * rebuilds this screen.
 */
package com.ld52.agent;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.PausePerson;

import u.UsefulMethods;

public class LoseScreen implements Screen{
	final Agent game;
	private OrthographicCamera camera;
	private Viewport vport;
	
	private PausePerson pp;
	private Sound enter;
	private Sound enter2;
	private Music chillMusic;
	
	private float cameraInitX;
	private float cameraInitY;
	private boolean isCameraPositionInitialized;
	
	/**
	 * Scale of the headline text, lowered by 1 each frame from 100 to 4, which takes 96 frames.
	 */
	private float titleTimerOne = 100.0f;
	/**
	 * Starting scale of the second stage, rolled between 50 and 70; it drops by 1 per frame to 1.
	 */
	private float titleTimerTwo = MathUtils.random(50f, 70f);
	
	private boolean isTitleLettersDown;
	
	private boolean _isTwo;
	
	private boolean _isThree;
	
	private int cameraShakeTimer;
	private Sound thump;
	
	private Sound sfx_titlescreen;
	/**
	 * Starting scale of the last line, rolled between 40 and 60, shrunk the same way once the
	 * delay ends.
	 */
	private float menuItemTimer0 = MathUtils.random(40f, 60f);
	private boolean isMenuDone;
	
	/**
	 * Oscillates between about .648 and .67 and moves the wobbling text; its partner, timer2,
	 * stays between .5 and .501.
	 */
	private float timer= .5f;  //the starting value
	private float timer2= .5f;  //the starting value
	
	private boolean up;
	private boolean up2;
	
	/**
	 * Fractions of screen height: the red headline falls from 1.502 toward .902 while its gray
	 * copy rises from .001 toward .91.
	 */
	private float _posY = 1.502f;
	private float _posYS = .001f;
	/**
	 * Per-frame step for both headline positions; it grows by .0001 a frame until it reaches .01,
	 * so the text speeds up as it moves.
	 */
	private float _rateOfDrop = .001f;
	
	/**
	 * Frames to wait after the second stage settles before the last line appears, 40..60; the flag
	 * below turns on once the count drops below zero.
	 */
	private int _isDelayTimer = MathUtils.random(40, 60);
	private boolean _isDelay;
	
	public LoseScreen(Agent agent) { 
		this.game = agent; // a reference to our main game.
		camera = new OrthographicCamera();
		vport = new FitViewport(Agent.MW, Agent.MH, camera);
		sfx_titlescreen = Gdx.audio.newSound(Gdx.files.internal("sfx/doubleClick.ogg"));
		// Placed from the window size at build time, so the menu does not move if the window is
		// resized later.
		pp = new PausePerson(Gdx.graphics.getWidth()/2-210, Gdx.graphics.getHeight()-235.0f);
		
		
		enter = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
		enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
		
		chillMusic = Gdx.audio.newMusic(Gdx.files.internal("sfx/titleMenu.ogg"));
		chillMusic.setLooping(true);
		thump = Gdx.audio.newSound(Gdx.files.internal("sfx/spin.ogg"));
	}
	
	@Override
	public void show() {
		if(Global_2.SetVolumeToZero == false)
		sfx_titlescreen.play(); //[sound effect]
		
		// Each ESCAPE press matches only the first branch that fits, so one press goes back a
		// single level: it opens pause, leaves key setting, leaves key bindings, or unpauses,
		// tested in that order.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keyCode)
			{
				// escape opens the pause menu, or steps back out of it
				if(keyCode == Keys.ESCAPE && Global_2.IsPaused==false)
				{
					if(Global_2.SetVolumeToZero == false)
					enter.play(2.0f);
					Global_2.IsPaused = true;
	
				}
				else if(keyCode == Keys.ESCAPE && Global_2.IsPaused==true&&Global_2.IsKeyBindings==true&&Global_2.IsSetKey==true)
				{
					if(Global_2.SetVolumeToZero == false)
						enter2.play(2.0f);
					Global_2.IsSetKey = false;
				}
				else if(keyCode == Keys.ESCAPE && Global_2.IsPaused==true&&Global_2.IsKeyBindings==true)
				{
					if(Global_2.SetVolumeToZero == false)
						enter2.play(2.0f);
					Global_2.IsKeyBindings = false;
					// Tells the pause menu to switch back from the bindings page; PausePerson
					// reads this flag.
					pp.IsSwitchingToKeyBindings = true;
				}
				else if(keyCode == Keys.ESCAPE && Global_2.IsPaused==true)
				{
					if(Global_2.SetVolumeToZero == false)
						enter2.play(2.0f);
					Global_2.IsPaused = false;
				}
				
				else if (((keyCode == Keys.ENTER)||(Gdx.input.isTouched())) && Global_2.IsPaused==false )
				{// reset the run and go back to the title screen
					// The run is reset to these values here, not to the 2000 and 200 that Agent
					// starts with.
					Agent.Health = 200;
					Agent.Score = 0;
					Agent.Speed = 100f;
					// The audio is freed before the switch; the title screen is a new object, and
					// this screen's hide clears the input processor before the next screen's show
					// sets its own.
					dispose();
					
					ScreenUtils.clear(0, 0, 0, 1);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); 
					System.out.println("we are ready to go to the titlescreen!!");
					game.setScreen(new TitleScreen(game));
				}
				// This check runs after the branches above, so while a binding is being set, the
				// key just pressed is stored as the new key code; an ESCAPE has cleared IsSetKey.
				if(Global_2.IsSetKey==true && Global_2.IsPaused==true)
				{
					Global_2.KeycodeSet = keyCode;
				}
				
				
				return true;
			}
			
			@Override
			public boolean touchDown(int x, int y, int pointer, int button)
			{
				// While a key is being set, a mouse button's number is stored as the new binding
				// in place of a key code.
				if(Global_2.IsSetKey==true)
				{
					Global_2.KeycodeSet = button;
				}
				else if(Global_2.IsPaused==false)
					keyDown(Keys.ENTER);
				return true;
			}
		});
		
		// The music is built to loop and only starts if it is not muted, but its volume is set
		// either way.
		chillMusic.setVolume(0.7f);
		if (Global_2.IsMusicPaused==false)
			chillMusic.play();
	}

	@Override
	public void render(float delta) {
		// 1) Clear the previous screen
		
		ScreenUtils.clear(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// 2) Set the batch object to use our camera matrix
		game.batch.setProjectionMatrix(camera.combined);

		// The first frame stores the camera's resting place, so that the shake code can return the
		// camera there after each shake.
		if((!isCameraPositionInitialized)) {
			cameraInitX = camera.position.x;
			cameraInitY = camera.position.y;
			isCameraPositionInitialized = true;
			
		}
		// 3) Draw the stuff!
		game.batch.begin();
		
	
		
		// While paused the text animation, the oscillation and the Q restart all stop, and the
		// pause menu draws in their place.
		if(Global_2.IsPaused)
		{
			pp.RenderEntirePauseMenu(delta, game, game.font, chillMusic, camera);
		}
		else
		{
			dropTitleLetters(camera);
			game.batch.end();
			// timer and timer2 oscillate to make the text wobble
			if (timer <= .648f){
				up = true;
			}
			if (up) {
				// MathUtils.random(start, end) returns start plus a random share of end minus
				// start, so with the bounds reversed the step still falls between .0005 and .001.
				timer+= MathUtils.random(.001f, .0005f);
			}else {
				timer-=MathUtils.random(.001f, .0005f);
			}
			
			if (timer >= .67f)
				up = false;
			
			if (timer2 <= .5f){
				up2 = true;
			}
			if (up2) {
				timer2+= MathUtils.random(.0001f, .0005f);
			}else {
				timer2-=MathUtils.random(.0001f, .0005f);
			}
			
			if (timer2 >= .501f)
				up2 = false;
			
			// restarts this screen
			if (Gdx.input.isKeyJustPressed(Keys.Q)) {
				System.out.println("\r\r\r\r\r\r\r");
				dispose();
		
				// A new instance replays every animation from its start values, since all the
				// timers are per-instance fields.
				game.setScreen(new LoseScreen(game));
			}
			
			
		}
		
	}
	
	
	
	
	
	/**
	 * Called once per frame inside the batch; after the last stage settles isTitleLettersDown is
	 * never set, so this keeps redrawing the text at its end scale and position.
	 */
	public void dropTitleLetters(OrthographicCamera camera) {
		if(isTitleLettersDown==false) {

			//1)  set the intial values of our title/menu animations 
			
			float _targetWidth = (700f);
			int _halign = 0;
			boolean _wrap = true;
			float _endPosY = .902f;
			float _endPosYS = .91f;
			
			float _endScale = 4.0f;
			float _endMenuScale = 1.0f;
			float _o = 0.0f;
			
			//________________________________________logo drop
			game.font.getData().setScale(titleTimerOne);
			
			game.font.setColor(Color.GRAY);
			game.font.draw(game.batch, "At least you know how to lose...", Gdx.graphics.getWidth() *.22f, Gdx.graphics.getHeight() * _posYS-_o, _targetWidth, _halign, _wrap);
			game.font.setColor(Color.RED);
			game.font.draw(game.batch, "At least you know how to lose...", Gdx.graphics.getWidth() *.222f-_o, Gdx.graphics.getHeight() *_posY-_o, _targetWidth, _halign, _wrap);
			
			
			// The font is shared with the game, so its scale is reset after each draw, or other
			// text would inherit the large size.
			game.font.getData().setScale(1.0f);//sets back to normal size after 1 loop
			titleTimerOne-=1.0f;
			
			// The shake and the thump fire only on the first frame the scale reaches 4; _isTwo
			// blocks a repeat on later frames.
			if(titleTimerOne<=_endScale) {
				titleTimerOne = _endScale;
				if(_isTwo==false) {
					cameraShakeTimer = 15;
					if(Global_2.SetVolumeToZero==false)
						thump.play();
				}
				_isTwo=true;
			}
			
			// The clamp runs before the step, so a position can overshoot its end by one step for
			// a frame before it is pinned on the next frame.
			if(_posY <=_endPosY) {
				_posY = _endPosY;
			}
			
			if(_posY > _endPosY) {
				_posY-=_rateOfDrop;
			}
			
			if(_posYS >=_endPosYS) {
				_posYS = _endPosYS;
			}
			
			if(_posYS < _endPosYS) {
				_posYS+= _rateOfDrop;
			}
			
			// Starting at .001 and adding .0001 each frame, the step reaches its .01 cap after
			// about 90 frames.
			if(_rateOfDrop >= .01f) {
				_rateOfDrop = .01f;
			}
			
			if(_rateOfDrop < .01f) {
				_rateOfDrop+= .0001f;
			}
			
			
			//****************************
			if(_isTwo==true) {
				if(titleTimerTwo>_endMenuScale) {
					game.font.getData().setScale(titleTimerTwo);	
				}
				else {
					// The shadow copy is drawn at 1.02 against 1.0 for the white copy, which
					// leaves a brown edge behind the white text.
					game.font.getData().setScale(1.02f);
				}
				
				game.font.setColor(Color.RED);
				game.font.draw(game.batch, "Score: " + Agent.Score, Gdx.graphics.getWidth() *.101f-_o, Gdx.graphics.getHeight() *.401f, _targetWidth, _halign, _wrap);
				
				game.font.draw(game.batch, "your score... what?! :(", Gdx.graphics.getWidth() *.341f-_o, Gdx.graphics.getHeight() *.401f, _targetWidth, _halign, _wrap);
				
				game.font.draw(game.batch, "next time try to find the BIG   ^   TRUCK", Gdx.graphics.getWidth() *.541f-_o, Gdx.graphics.getHeight() *.101f, _targetWidth, _halign, _wrap);
				
				game.font.setColor(Color.YELLOW);
				// x is width times timer/2 times 1.49, so a timer of .5 puts the word at about 37%
				// of the width; the y position follows timer2 the same way.
				game.font.draw(game.batch, "YELLOW", Gdx.graphics.getWidth() *timer/2*1.49f-_o, Gdx.graphics.getHeight() *timer2*.281f, _targetWidth, _halign, _wrap);
				
				
				game.font.setColor(Color.BROWN);
				game.font.draw(game.batch, "Press Enter To Start", Gdx.graphics.getWidth() *.151f-_o, Gdx.graphics.getHeight() *timer2/2*1.201f, _targetWidth, _halign, _wrap);
				if(titleTimerTwo>_endMenuScale) {
					game.font.getData().setScale(titleTimerTwo);	
				}
				else {
					game.font.getData().setScale(1.0f);
				}
				game.font.setColor(Color.WHITE);
				game.font.draw(game.batch, "Press Enter To Start", Gdx.graphics.getWidth() *.15f-_o, Gdx.graphics.getHeight() *timer2/2*1.2f, _targetWidth, _halign, _wrap);
				game.font.getData().setScale(1.0f);//sets back to normal size after 1 loop
				titleTimerTwo-=1.0f;
				if(titleTimerTwo<=_endMenuScale) {
					titleTimerTwo = _endMenuScale;
					if(_isThree==false) {
						cameraShakeTimer = 15;
						if(Global_2.SetVolumeToZero==false)
							thump.play();
					}
					_isThree=true;//this determines when the below menu text comes in
				}
				
			
			}
			
			// short delay before the last line appears
			if(_isThree && _isDelayTimer>=0) {
				// With a roll of 50, this counts 50 down to -1 over 51 frames, then the next check
				// sets _isDelay.
				_isDelayTimer-=1;
			}
			if(_isThree && _isDelayTimer<0) {
				_isDelay = true;
			}
			if(_isThree && _isDelay) {
				if(menuItemTimer0>_endMenuScale) {
					game.font.getData().setScale(menuItemTimer0);	
				}
				else {
					game.font.getData().setScale(1.02f);
				}
				
				game.font.setColor(Color.DARK_GRAY);
				// This call passes no width or wrap, unlike the draws above, so the line is not
				// wrapped.
				game.font.draw(game.batch, "PRESS ENTER TO GO TO STARRT___,.@#$_()=", Gdx.graphics.getWidth() *timer2/4*.466f, Gdx.graphics.getHeight() *timer2/2*.79f);
				
				if( menuItemTimer0>_endMenuScale) {
					game.font.getData().setScale(menuItemTimer0);	
				}
				else {
					game.font.getData().setScale(1.0f);
				}
				
				game.font.setColor(Color.GRAY);
				game.font.draw(game.batch, "PRESS ENTER TO GO TO STARRT___,.@#$_()=", Gdx.graphics.getWidth() *timer/2*.203f, Gdx.graphics.getHeight() *timer/2*.6f);
				
				game.font.getData().setScale(1.0f);//sets back to normal size after 1 loop
				menuItemTimer0-=1.0f;
				
				// isMenuDone makes this last thump fire only once, even though the scale stays
				// clamped at 1 on every later frame.
				if(menuItemTimer0<=_endMenuScale) {
					menuItemTimer0 = _endMenuScale;
					if(isMenuDone==false) {
						cameraShakeTimer = 15;
						if(Global_2.SetVolumeToZero==false)
							thump.play();
					}
					isMenuDone=true;
				}
	
				
			}
			
			// shake the camera while the timer runs, then put it back
			if(cameraShakeTimer > 0) {
				// Each shaking frame nudges the camera by a random offset; when the count runs
				// out, the else branch puts it back at the position stored on the first frame.
				UsefulMethods.MoveCameraAroundRandomly(camera, 1, 1);
				camera.update();
				cameraShakeTimer--;
			}
			else {
				camera.position.x = cameraInitX;
				camera.position.y = cameraInitY;
				camera.update();
			}
			
		}	
	}
	
	
	@Override
	public void hide() {
		// Clearing the processor stops this screen's key handler from acting on the screen that
		// replaces it.
		Gdx.input.setInputProcessor(null);
		
	}
	
	@Override
	public void resize(int width, int height) {
		vport.update(width, height, true);
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void dispose () {
		
		// Only the audio is freed here; the batch and font belong to the game and outlive this
		// screen.
		sfx_titlescreen.dispose();
		enter.dispose();
		enter2.dispose();
		thump.dispose();
		chillMusic.dispose();
	}
}
