/*
 * Runs the title screen, animated frame by frame until the player starts the game. The constructor
 * loads the click, thump and music clips and builds the pause-menu entity. show() installs the
 * keyboard and touch handler and starts the looping music. render() either draws the pause menu or
 * calls dropTitleLetters(). That method plays the intro in stages: the title shrinks into place,
 * then the start prompt, then after a short random delay the author line. The first time each
 * stage settles it plays a thump and shakes the camera for 15 frames. Pause and key-binding state
 * lives in the shared Global_2 flags, which both the input handler and the pause menu read and
 * write.
 */
package com.ld52.agent;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import entities.PausePerson;

import u.UsefulMethods;

public class TitleScreen implements Screen {
	
	
	/**
	 * Supplies the shared batch and font used for drawing, and the setScreen call used to switch
	 * screens.
	 */
	final Agent game;
	
	private OrthographicCamera camera; 
	private Viewport vport;
	private PausePerson pp;
	private Sound enter, enter2;
	private Music chillMusic;
	
	/**
	 * Resting camera position recorded on the first render; each frame after a shake ends, the
	 * camera is put back here.
	 */
	private float cameraInitX;
	private float cameraInitY;
	
	private boolean isCameraPositionInitialized;


	/**
	 * Font scale of the title. It drops by 1 per rendered frame, from 100 down to its floor of 5,
	 * which takes 95 frames.
	 */
	private float titleTimerOne = 100f;
	/**
	 * Font scale of the start prompt. It begins shrinking only after the title has landed.
	 */
	private float titleTimerTwo = MathUtils.random(50f, 70f);

	
	
	
	private boolean isTitleLettersDown;
	private boolean _isTwo;
	private boolean _isThree; 
	/**
	 * Frames of camera shake left. Each stage sets it to 15 the first time it settles.
	 */
	private int cameraShakeTimer;
	private Sound thump;
	private Sound sfx_titlescreen;

	/**
	 * Font scale of the author line, counted down 1 per frame like the other scales.
	 */
	private float menuItemTimer0 = MathUtils.random(4f, 15f);

	
	private boolean isMenuDone;
	
	
	/**
	 * Oscillating offsets that make the prompt and author text sway sideways; render() nudges them
	 * every unpaused frame.
	 */
	private float timer = 0.02f;
	private float timer2 = 0.2f;

	private boolean up;
	private boolean up2;
	
	/**
	 * Heights of the two title copies, as fractions of the window height.
	 */
	private float _posY = 0.502f;
	private float _posYS = 0.01f;
	private float _rateOfDrop = 0.01f;

	
	/**
	 * Frames to wait after the prompt lands before the author line appears. A value of n takes n +
	 * 1 frames, because the flag is set on the frame the counter goes below zero.
	 */
	private int _isDelayTimer = MathUtils.random(5, 20);
	private boolean _isDelay;

	
	/**
	 * Builds a FitViewport over the camera at the world size Agent.MW by Agent.MH. The pause menu
	 * is placed using the window size as it is at construction time.
	 */
	public TitleScreen(final Agent g) {
		
		this.game = g;
		camera = new OrthographicCamera();	
		vport = new FitViewport(Agent.MW, Agent.MH, camera);
		
		sfx_titlescreen = Gdx.audio.newSound(Gdx.files.internal("sfx/hardClick.ogg"));
	
		pp = new PausePerson(Gdx.graphics.getWidth() / 2 - 210, Gdx.graphics.getHeight() - 235f);
		
		
		
		enter = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
		enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
		chillMusic = Gdx.audio.newMusic(Gdx.files.internal("sfx/titleMenu.ogg"));
		chillMusic.setLooping(true);
	
		thump = Gdx.audio.newSound(Gdx.files.internal("sfx/spin.ogg"));	
	}
	
	
	@Override
	public void show() {
		
		// Every sound is played only when the global mute flag is off.
		if(!Global_2.SetVolumeToZero)
			sfx_titlescreen.play();
		
	
		
		//Escape toggles the pause menu and its sub-menus; space or a touch starts the game
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keyCode) {
				
				// The Escape branches are checked in order, so the deepest open menu closes first.
				// A key-capture prompt is cancelled first, then the key-bindings page is left, and
				// only after that is the game unpaused.
				if(keyCode == Input.Keys.ESCAPE && !Global_2.IsPaused) {
					if(!Global_2.SetVolumeToZero)
						enter.play(2f);
					Global_2.IsPaused = true;
				}else if(keyCode == Input.Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings && Global_2.IsSetKey) {
					if(!Global_2.SetVolumeToZero)
						enter2.play(2f);
					Global_2.IsSetKey = false;
				}else if(keyCode == Input.Keys.ESCAPE && Global_2.IsPaused && Global_2.IsKeyBindings) {
					if(!Global_2.SetVolumeToZero)
						enter2.play(2f);
					Global_2.IsKeyBindings = false;
					pp.IsSwitchingToKeyBindings = true;
				}else if(keyCode == Input.Keys.ESCAPE && Global_2.IsPaused) {
					if(!Global_2.SetVolumeToZero)
						enter2.play(2f);
					Global_2.IsPaused = false;
				}else if((keyCode == Input.Keys.SPACE || Gdx.input.isTouched()) && !Global_2.IsPaused) {
					// These Agent values are static, so they are reset here; otherwise a new run
					// would carry over the previous run's health, score and timers.
					Agent.Health = 2000;
					Agent.Score = 0;
					Agent.Speed = 200f;
					Agent.HarvestedStuff = 0;
					Agent.HarvesterHealth = 2000;
					Agent.NumberOfKittens = 2000;
					
					Agent.EnemyTruckMovingTimer = MathUtils.random(5500, 6500);
					Agent.SavingTruckTimer = 100;
					Agent.SavingTruckTimerMax = MathUtils.random(100, 1000);
					Agent.EvilPlaneTimer = 4000;
					Agent.EvilPlaneTimerMax = MathUtils.random(100, 1000);
		
				
					// The audio handles are freed before the switch, so none of them may be played
					// after this point.
					dispose();
									
					ScreenUtils.clear(0f, 0f, 0f, 1f);
					Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
					
					System.out.println("we are ready to go to the game screen!!");
					game.setScreen(new GameScreen(game));
				}
				
				
					
				// Runs after the branches above, so an Escape that cancels rebinding has already
				// cleared IsSetKey and is not stored as KeycodeSet.
				if(Global_2.IsSetKey && Global_2.IsPaused) {				
					Global_2.KeycodeSet = keyCode;
				}

				return true;
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {

				// While a key is being rebound, a click stores its mouse button index as the
				// captured code. Otherwise, when unpaused, a click behaves like SPACE. While
				// paused and not rebinding, a click is ignored.
				if(Global_2.IsSetKey) {				
					Global_2.KeycodeSet = button;
				}else if(!Global_2.IsPaused)
					keyDown(Input.Keys.SPACE);
				
				return true;
			}
		});
	
		
		
		// The music is played only if the global music-paused flag is clear. The volume is set
		// either way, so a later resume plays at 0.7.
		chillMusic.setVolume(0.7f);
		if(!Global_2.IsMusicPaused)
			chillMusic.play();

	}
	
	
	
	@Override
	public void render(float delta) {
		
		ScreenUtils.clear(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		game.batch.setProjectionMatrix(camera.combined);
		
		
		
		// The position is captured before the first dropTitleLetters() call, so the shake reset
		// returns the camera to where it started.
		if(!isCameraPositionInitialized) {
			cameraInitX = camera.position.x;
			cameraInitY = camera.position.y;
			isCameraPositionInitialized = true;
		}
		

		game.batch.begin();		
		
		// While paused, only the pause menu is drawn. The title animation, the sway and the Q
		// check are all skipped until the game is unpaused.
		if(Global_2.IsPaused) {
			pp.RenderEntirePauseMenu(delta, game, game.font, chillMusic, camera);
		}else {
			dropTitleLetters(camera);
			game.batch.end();
	
		
	
		//Sway the timers back and forth to move the menu text
			if(timer <= 0.648f) 
				up = true;
			
			// MathUtils.random(0.001f, 0.0005f) gives a step between 0.0005 and 0.001. Starting
			// from 0.02, timer climbs to 0.67, then falls back to 0.648, and keeps swinging
			// between those two values.
			if(up) {
				timer += MathUtils.random(0.001f, 0.0005f);
			}else {
				timer -= MathUtils.random(0.001f, 0.0005f);
			}
			
		if(timer >= 0.67f)		
			up = false;
		
		
		
		// timer2 climbs from 0.2 to 0.501 and then swings only between 0.5 and 0.501.
		if(timer2 <= 0.5f) 
			up2 = true;
	
		if(up2) {
			timer2 += MathUtils.random(0.0001f, 0.0005f);
		}else {
			timer2 -= MathUtils.random(0.0001f, 0.0005f);
		}
		
		if(timer2 >= 0.501f)		
			up2 = false;
	
	
	//Restart the title screen
	if(Gdx.input.isKeyJustPressed(Input.Keys.Q)) {
		
		System.out.println("\r" + "\r" + "\r" + "\r" + "\r" + "\r" + "\r");
		// Q rebuilds the title screen from scratch after freeing this one's audio, which replays
		// the whole intro.
		dispose();
		game.setScreen(new TitleScreen(game));
	}
	
		}
	
		
	}
	
	/**
	 * Draws the staged intro and steps its counters once per call, so its speed depends on frame
	 * rate. It must run between batch.begin() and batch.end(). Each stage's flag turns on the next
	 * stage.
	 */
	public void dropTitleLetters(OrthographicCamera camera) {

		
		if(!(isTitleLettersDown)) {
				
				float _targetWidth = 1100f;
				int _halign = Align.center;
				boolean _wrap = true;
				// _posY starts at 0.502, below this end value, so the first call snaps it straight
				// to 0.902. Only _posYS actually slides, from 0.01 up to 0.9 in steps of 0.01.
				float _endPosY = 0.902f;
				float _endPosYS = 0.9f;
				float _endScale = 5f;
				float _endMenuScale = 4f;
				float _o = 50f;
				
				// The title is drawn before the counters are updated, so the first frame shows the
				// title at scale 100 and _posY at 0.502.
				game.font.getData().setScale(titleTimerOne);
				game.font.setColor(Color.GRAY);
				
				game.font.draw(game.batch, "Agent 007253859", Gdx.graphics.getWidth() * 0.12f, Gdx.graphics.getHeight() * _posYS - _o, _targetWidth, _halign, _wrap);

				game.font.setColor(Color.DARK_GRAY);
				game.font.draw(game.batch, "Agent 007253859", Gdx.graphics.getWidth() * 0.117f, Gdx.graphics.getHeight() * _posY * 1f - _o, _targetWidth, _halign, _wrap);
				game.font.getData().setScale(1);
				
				
				titleTimerOne -= 1f;
				
				// The thump and shake fire only on the frame the title lands, because _isTwo is
				// still false only then.
				if(titleTimerOne <= _endScale){ 
					titleTimerOne = _endScale;	
					if(!_isTwo) {
						cameraShakeTimer = 15;
						if(!Global_2.SetVolumeToZero)
							thump.play();
					}
					_isTwo = true;
				}			
				
				
				//SLIDE THE TITLE LETTERS INTO PLACE
				if(_posY <= _endPosY)
					_posY = _endPosY;				
				if(_posY > _endPosY)
					_posY = _posY - _rateOfDrop;
				
					
				if(_posYS >= _endPosYS)
					_posYS = _endPosYS;				
				if(_posYS < _endPosYS)
					_posYS = _posYS + _rateOfDrop;
					
				
				// _rateOfDrop starts at 0.01, so this check keeps it at 0.01 from the first frame.
				if(_rateOfDrop >= 0.01f)
					_rateOfDrop = 0.01f;
					
				else
					_rateOfDrop = _rateOfDrop + 0.0001f;
	
	
				
				if(_isTwo) {
					
					
					// Once the prompt has landed, the dark copies use scale 1.02 and the white
					// copy uses 1, so the copies peek out around the white text as a shadow.
					if(titleTimerTwo > _endMenuScale)
						game.font.getData().setScale(titleTimerTwo);
					else
						game.font.getData().setScale(1.02f);
					game.font.setColor(Color.DARK_GRAY);
							// getHeight() / 4 is integer division, done before the float multiply.
							// With a 720-pixel window, 720 / 7 gives 102, not 102.86.
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.151f + 100 + timer2, Gdx.graphics.getHeight() / 4 * 1.209f, _targetWidth, _halign, _wrap);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.155f + 100, Gdx.graphics.getHeight() / 5 * 1.208f, _targetWidth, _halign, _wrap);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.156f + 100, Gdx.graphics.getHeight() / 6 * 1.207f, _targetWidth, _halign, _wrap);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.157f + 100, Gdx.graphics.getHeight() / 7 * 1.206f, _targetWidth, _halign, _wrap);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.158f + 100, Gdx.graphics.getHeight() / 8 * 1.205f, _targetWidth, _halign, _wrap);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.159f + 100, Gdx.graphics.getHeight() / 9 * 1.204f, _targetWidth, _halign, _wrap);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.151f + 100, Gdx.graphics.getHeight() / 4 * 1.203f, _targetWidth, _halign, _wrap);
							if(titleTimerTwo > _endMenuScale)
								game.font.getData().setScale(titleTimerTwo);
							else
								game.font.getData().setScale(1);
							System.out.println("y: " + Gdx.graphics.getHeight() * 1.2f);
							game.font.setColor(Color.WHITE);
							game.font.draw(game.batch, "Press SPACE To Start", Gdx.graphics.getWidth() * timer2 / 2 * 0.15f + 100, Gdx.graphics.getHeight() / 4 * 1.2f, _targetWidth, _halign, _wrap);
					
					
					
					game.font.getData().setScale(1);
					titleTimerTwo -= 1f;
					
					
					if(titleTimerTwo <= _endMenuScale){ 
						titleTimerTwo = _endMenuScale;	
						if(!_isThree) {
							cameraShakeTimer = 15;
							if(!Global_2.SetVolumeToZero)
								thump.play();
						}
						_isThree = true;
					}
					
				}
				// Counting starts only after the prompt has landed, so the author line waits
				// between 6 and 21 frames after it.
				if(_isThree) {
					if(_isDelayTimer >= 0)
						_isDelayTimer--;
					
					if(_isDelayTimer < 0)
						_isDelay = true;
				}
					
				
				if(_isThree && _isDelay) {
					
					if(menuItemTimer0 > _endMenuScale)
						game.font.getData().setScale(menuItemTimer0);
					else
						game.font.getData().setScale(1.02f);
					game.font.setColor(Color.DARK_GRAY);	
					
	
					
					game.font.draw(game.batch, "By Sample Author",(float) (Gdx.graphics.getWidth() * Math.pow(timer2, 3) / 2 * 0.266f ), Gdx.graphics.getHeight() * timer2 * timer2 / 2 * 0.79f);
					game.font.draw(game.batch, "By Sample Author", (float) (Gdx.graphics.getWidth() * Math.pow(timer2, 3) / 2 * 0.266f), Gdx.graphics.getHeight() * timer2 * 0.79f);
					// When i is 0 both coordinates are 0, so one copy is always drawn at the
					// origin. The other copies jump to fresh random spots every frame.
					for(int i = 0; i < 4; i++) {
						game.font.draw(game.batch, "By Sample Author", Gdx.graphics.getWidth() * timer2 * i / 2 * MathUtils.random(0.1f, 0.266f), Gdx.graphics.getHeight() * timer2 * i * 0.79f * MathUtils.random(0.1f, 0.266f));
					}
					if(menuItemTimer0 > _endMenuScale)
						game.font.getData().setScale(menuItemTimer0);
					else
						game.font.getData().setScale(1);
					game.font.setColor(Color.BLUE);
					game.font.draw(game.batch, "By Sample Author", Gdx.graphics.getWidth() * timer / 2 * 0.203f, Gdx.graphics.getHeight() / 2 * 0.6f);
					game.font.getData().setScale(1);
					menuItemTimer0 -= 1f;
					// The last thump plays once the author line reaches its floor scale of 4. If
					// it starts at or below 5, that happens on its first frame.
					if(menuItemTimer0 <= _endMenuScale){ 
						menuItemTimer0 = _endMenuScale;
						if(!isMenuDone) {
							cameraShakeTimer = 15;
							if(!Global_2.SetVolumeToZero)
								thump.play();
						}
						isMenuDone = true;
					}
				}	
				
				
				//SLIGHT CAMERA POSITION CHANGE
				if(cameraShakeTimer > 0) {
					// While the shake lasts the camera is moved and the matrix is rebuilt; the
					// reset branch rebuilds it at the resting position.
					UsefulMethods.MoveCameraAroundRandomly(camera, 1, 1);
					camera.update();
					cameraShakeTimer--;
				}else {
					// Outside a shake, the camera is reset to its recorded rest position every
					// frame, undoing any drift left by the random moves.
					camera.position.x = cameraInitX;
					camera.position.y = cameraInitY;
					camera.update();
				}				
			}
			
		
}
	
	
	

	@Override
	public void hide() {
		// Removing the processor stops this screen's key and touch handler from acting after
		// another screen takes over.
		Gdx.input.setInputProcessor(null);

	}
	
	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera on the world. If this runs before the first render, that
		// centred position becomes the shake rest point.
		vport.update(width, height, true);
	}

	@Override
	public void pause() {
		
	}


	@Override
	public void resume() {
		
	}


	@Override
	public void dispose() {
		// Only the five audio clips are freed here; the screen must not play any of them
		// afterwards.
		sfx_titlescreen.dispose();
		enter.dispose();
		enter2.dispose();
		
		thump.dispose();
		chillMusic.dispose();

	}

	

}
