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

public class WinScreen implements Screen {
    final Agent game;
    private OrthographicCamera camera;
    private Viewport vport;
    private PausePerson pp;
    private Sound enter, enter2;
    private Music chillMusic;
    private float cameraInitX, cameraInitY;
    private boolean isCameraPositionInitialized;
    private float titleTimerOne = 100f;
    private float titleTimerTwo = MathUtils.random(50f,70f);
    private boolean isTitleLettersDown, _isTwo, _isThree;
    private int cameraShakeTimer;
    private Sound thump, sfx_titlescreen;
    private float menuItemTimer0 = MathUtils.random(40f,60f);
    private boolean isMenuDone;
    private float timer = 0.7f, timer2 = 0.8f;
    private boolean up, up2;
    private float _posY = 1.502f, _posYS = 0.001f;
    private float _rateOfDrop = 0.001f;
    private int _isDelayTimer = MathUtils.random(40,60);
    private boolean _isDelay;
    
    /**
     * Constructor that sets the game and screen up, plus the
     * {@link Music}/{@link Sound} files.
     * @param game Game.
     */
    public WinScreen(Agent game) {
	this.game = game;
	camera = new OrthographicCamera();
	vport = new FitViewport(Agent.MW, Agent.MH, camera);
	sfx_titlescreen = Gdx.audio.newSound(Gdx.files.internal("sfx/doubleClick.ogg"));
	pp = new PausePerson(Gdx.graphics.getWidth()/2-210, Gdx.graphics.getHeight() - 235f);
	enter = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
	enter2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
	chillMusic = Gdx.audio.newMusic(Gdx.files.internal("sfx/titleMenu.ogg"));
	chillMusic.setLooping(true);
	thump = Gdx.audio.newSound(Gdx.files.internal("sfx/spin3.ogg"));
    }

    /**
     * Called when this screen becomes the current screen.
     * Starts {@link InputAdapter}, plays music.
     */
    @Override
    public void show() {

	// Play the screen's opening sound.
	if(!Global_2.SetVolumeToZero)sfx_titlescreen.play();

	// Installed on every show(); hide() clears it so keys do not reach this screen once another is
	// shown.
	Gdx.input.setInputProcessor(new InputAdapter() {
	
	    @Override
	    public boolean keyDown (int keycode) {

		// If the escape key is pressed and the pause menu is not opened.
		if(keycode == Keys.ESCAPE && !Global_2.IsPaused) {

		    // Pauses the game.
		    if(!Global_2.SetVolumeToZero)enter.play(2.0f);
		    Global_2.IsPaused = true;

		}
		// If the escape key is pressed and the pause menu is opened.
		else if(keycode == Keys.ESCAPE && Global_2.IsPaused &&
			Global_2.IsKeyBindings && Global_2.IsSetKey) {
		    if(!Global_2.SetVolumeToZero)enter2.play(2.0f);
		    Global_2.IsSetKey = false;
		}
		else if(keycode == Keys.ESCAPE && Global_2.IsPaused &&
			Global_2.IsKeyBindings) {
		    if(!Global_2.SetVolumeToZero)enter2.play(2.0f);
		    Global_2.IsKeyBindings = false;
		    // Tells the pause menu to redraw its main page after the key-bindings page is closed.
		    pp.IsSwitchingToKeyBindings = true;

		}
		else if(keycode == Keys.ESCAPE && Global_2.IsPaused) {

		    // Unpauses the game.
		    if(!Global_2.SetVolumeToZero)enter2.play(2.0f);
		    Global_2.IsPaused = false;

		}
		else if((keycode == Keys.ENTER || Gdx.input.isTouched())
			&& !Global_2.IsPaused) {

		    // Resets some static variables in
		    // the {@link Agent} class.
		    Agent.Health = 100;
		    // Score is reset before TitleScreen is built, so the next run starts from 0.
		    Agent.Score = 0;
		    Agent.Speed = 100;

		    // Clears the current menu.
		    dispose();

		    // Clears the pixels on the screen to the given RGBA color.
		    ScreenUtils.clear(0,0,0,1);

		    // Clears the color buffer.
		    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		    // Log message.
		    System.out.println("we are ready to go to the titlescreen!!");

		    // Goes back to the title screen.
		    game.setScreen(new TitleScreen(game));

		}

		// If the setting key is enabled, and if the pause menu is opened.
		if(Global_2.IsSetKey && Global_2.IsPaused) {

		    // Records the pressed key as the new binding.
		    Global_2.KeycodeSet = keycode;

		}

		// Returning true marks every key as handled, including ones that match no branch.
		return true;
	    }

	    /**
	     * While a key is being set, lets a mouse button be
	     * stored in {@link Global_2#KeycodeSet} as well; otherwise
	     * a touch outside the pause menu acts as ENTER.
	     */
	    @Override
	    public boolean touchDown(int x, int y, int pointer, int button) {
		// Mouse button codes are stored in the same field as key codes while a binding is being
		// set.
		if(Global_2.IsSetKey) {
		    Global_2.KeycodeSet = button;
		}
		else if(!Global_2.IsPaused)keyDown(Keys.ENTER);
		return true;
	    }
	});

	// Set the volume of the music file.
	chillMusic.setVolume(0.7f);

	// Start the game music loop.
	if(!Global_2.IsMusicPaused)chillMusic.play();

    }

    /**
     * Called repeatedly during gameplay. Is the game loop.
     * Renders the entire win screen.
     *
     * @param delta The number of seconds that have passed since the last
     * {@link WinScreen#render(float)} call.
     */
    @Override
    public void render(float delta) {

	// Clears the pixels on the screen to the given RGBA color.
	ScreenUtils.clear(0,0,0,1);

	// Clears the color buffer.
	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

	// Sets the matrix for the batch.
	game.batch.setProjectionMatrix(camera.combined);

	// Allows us to not have to constantly keep track
	// of the camera's change of coordinates.
	if(!isCameraPositionInitialized) {
	    // Taken from the first rendered frame so the shake can always snap the camera back to the
	    // same point.
	    cameraInitX = camera.position.x;
	    cameraInitY = camera.position.y;
	    isCameraPositionInitialized = true;
	}

	// Starts the spriteBatch.
	game.batch.begin();

	// Essentially the pause menu check.
	if(!Global_2.IsPaused) {

	    // Animates the title text.
	    dropTitleLetters(camera);

	    // End the spriteBatch.
	    game.batch.end();

	    // timer drifts between about 0.648 and 0.67 and timer2 between 0.5 and 0.501, each
	    // flipping direction at its bounds; both scale prompt positions, giving a slight wobble.
	    if(timer <= 0.648f) up = true;
	    // MathUtils.random(min, max) is given the larger bound first here; it still yields values
	    // between the two.
	    if(up) timer+=MathUtils.random(0.001f, 0.0005f);
	    else timer-=MathUtils.random(0.001f, 0.0005f);
	    if(timer >= 0.67f) up = false;
	    if(timer2 <= 0.5f) up2 = true;
	    if(up2) timer2+=MathUtils.random(0.0001f, 0.0005f);
	    else timer2-=MathUtils.random(0.0001f, 0.0005f);
	    if(timer2 >= 0.501f) up2 = false;

	    // Q rebuilds this screen from scratch, replaying the whole drop animation; the old
	    // screen's sounds are freed first.
	    if(Gdx.input.isKeyJustPressed(Keys.Q)) {
		System.out.println("\r\r\r\r\r\r\r");
		// Disposing before building the new screen releases these sounds while the new one loads
		// its own copies.
		dispose();
		game.setScreen(new WinScreen(game));
	    }
	}
	else {

	    // While paused the win animation freezes in place and the pause menu draws over it, with
	    // the batch still open from begin().
	    pp.RenderEntirePauseMenu(delta, game, game.font, chillMusic, camera);

	}

    }

    /**
     * Animates the title, score and prompt text dropping
     * and scaling into place, shaking the camera as each lands.
     *
     * @param camera The camera to move.
     */
    public void dropTitleLetters(OrthographicCamera camera) {
	if(!isTitleLettersDown) {

	    float _targetWidth = 700f;
	    int _halign = 0;
	    boolean _wrap = true;
	    float _endPosY = 0.802f, _endPosYS = 0.800f;
	    float _endScale = 6, _endMenuScale = 1;
	    float _o = 100f;

	    // The font scale is shared with other draws of game.font, so it is set back to 1 after
	    // every scaled block.
	    game.font.getData().setScale(titleTimerOne); // Size.
	    game.font.setColor(Color.GRAY);
	    game.font.draw(game.batch, "You won!", Gdx.graphics.getWidth() * 0.22f,
		    Gdx.graphics.getHeight() * _posYS - _o, _targetWidth, _halign, _wrap);
	    game.font.setColor(Color.BLACK);
	    game.font.draw(game.batch, "You won!", Gdx.graphics.getWidth() * 0.222f,
		    Gdx.graphics.getHeight() * _posY - _o, _targetWidth, _halign, _wrap);
	    game.font.setColor(Color.DARK_GRAY);
	    game.font.draw(game.batch, "You won!", Gdx.graphics.getWidth() * 0.224f,
		    Gdx.graphics.getHeight() * _posY - _o, _targetWidth, _halign, _wrap);
	    game.font.getData().setScale(1f); // Size.
	    titleTimerOne-= 1f;

	    // Scale shrinks by 1 per frame from 100, so the title lands after 94 frames; the shake and
	    // thump fire only on that first landing frame because _isTwo guards them.
	    if(titleTimerOne <= _endScale) {
		titleTimerOne = _endScale;
		if(!_isTwo) {
		    cameraShakeTimer = 15;
		    if(!Global_2.SetVolumeToZero)thump.play();
		}
		_isTwo = true;
	    }
	    // Once clamped at 0.802 the next line's test is false, so the big "You won!" copies stop
	    // moving; while above it they fall by the current _rateOfDrop each frame.
	    if(_posY <= _endPosY) _posY = _endPosY;
	    if(_posY > _endPosY) _posY -=_rateOfDrop;
	    // The gray copy rises from 0.001 toward 0.800 of the screen height while the other two
	    // fall toward 0.802, so the copies meet from opposite edges.
	    if(_posYS >= _endPosYS) _posYS = _endPosYS;
	    if(_posYS < _endPosYS) _posYS +=_rateOfDrop;
	    // The drop speed starts at 0.001 and grows by 0.0001 per frame up to 0.01, so the title
	    // accelerates: about 90 frames to reach full speed.
	    if(_rateOfDrop >= 0.01f) _rateOfDrop = 0.01f;
	    else _rateOfDrop+=0.0001f;

	    // The score and prompt only start once the title has landed, shrinking from a random 50 to
	    // 70 down to scale 1.
	    if(_isTwo) {
		if(titleTimerTwo > _endMenuScale) game.font.getData().setScale(titleTimerTwo); // Size.
		else game.font.getData().setScale(1.02f); // Size.
		game.font.setColor(Color.BLUE);
		game.font.draw(game.batch, "Score: " + Agent.Score, Gdx.graphics.getWidth() * 0.201f - _o,
			Gdx.graphics.getHeight() * 0.401f, _targetWidth, _halign, _wrap);
		game.font.setColor(Color.WHITE);
		game.font.draw(game.batch, "Score: " + Agent.Score, Gdx.graphics.getWidth() * 0.201f - _o,
				Gdx.graphics.getHeight() * 0.402f, _targetWidth, _halign, _wrap);
		game.font.draw(game.batch, "HaHaHaHaHa! :D", Gdx.graphics.getWidth() * 0.341f - _o,
			Gdx.graphics.getHeight() * 0.301f, _targetWidth, _halign, _wrap);
		game.font.setColor(Color.GRAY);
		game.font.draw(game.batch, "Press Enter To Start", Gdx.graphics.getWidth() * 0.151f - _o,
			Gdx.graphics.getHeight() * timer2/2f * 1.201f, _targetWidth, _halign, _wrap);
		if(titleTimerTwo > _endMenuScale) game.font.getData().setScale(titleTimerTwo); // Size.
		else game.font.getData().setScale(1f); // Size.
		game.font.setColor(Color.WHITE);
		game.font.draw(game.batch, "Press Enter To Start", Gdx.graphics.getWidth() * 0.15f - _o,
			Gdx.graphics.getHeight() * timer2/2f * 1.2f, _targetWidth, _halign, _wrap);
		game.font.getData().setScale(1f); // Size.
		titleTimerTwo-= 1f;

		if(titleTimerTwo <= _endMenuScale) {
		    titleTimerTwo = _endMenuScale;
		    if(!_isThree) {
			cameraShakeTimer = 15;
			if(!Global_2.SetVolumeToZero)thump.play();
		    }
		    _isThree = true;
		}
	    }

	    // After the second landing a random 40 to 60 frame delay counts down before the last
	    // prompt begins to shrink in.
	    if(_isThree && _isDelayTimer >= 0)_isDelayTimer--;
	    if(_isThree && _isDelayTimer < 0)_isDelay = true;
	    if(_isThree && _isDelay) {
		if(menuItemTimer0 > _endMenuScale) game.font.getData().setScale(menuItemTimer0); // Size.
		else game.font.getData().setScale(1.02f); // Size.
		game.font.setColor(Color.GRAY);
		game.font.draw(game.batch, "PRESS ENTER TO GO TO STURT",
			Gdx.graphics.getWidth() * timer2/2f * 0.266f,
			Gdx.graphics.getHeight() * timer2/2f * 0.790f);
		if(menuItemTimer0 > _endMenuScale) game.font.getData().setScale(menuItemTimer0); // Size.
		else game.font.getData().setScale(1f); // Size.
		game.font.setColor(Color.DARK_GRAY);
		game.font.draw(game.batch, "PRESS ENTER TO GO TO STURT",
			Gdx.graphics.getWidth() * timer/2f * 0.217f,
			Gdx.graphics.getHeight() * timer/2f * 0.600f);
		game.font.getData().setScale(1f); // Size.
		menuItemTimer0-= 1f;

		if(menuItemTimer0 <= _endMenuScale) {
		    menuItemTimer0 = _endMenuScale;
		    if(!isMenuDone) {
			cameraShakeTimer = 15;
			if(!Global_2.SetVolumeToZero)thump.play();
		    }
		    isMenuDone = true;
		}
	    }

	    // Moves the camera randomly.
	    if (cameraShakeTimer > 0) {

		// Each shake lasts 15 frames; when it ends the else branch restores the stored position,
		// undoing the accumulated random offsets.
		UsefulMethods.MoveCameraAroundRandomly(camera, 1, 1);
		camera.update();
		cameraShakeTimer--;

	    } else {

		// Set the camera back to its initial position.
		camera.position.x = cameraInitX;
		camera.position.y = cameraInitY;
		camera.update();

	    }

	}

    }

    /**
     * Called when this screen is no longer the current screen.
     * Sets the inputProcesser to null.
     */
    @Override
    public void hide() {
	Gdx.input.setInputProcessor(null);
    }

    /**
     * @see ApplicationListener#resize(int, int)
     */
    @Override
    public void resize(int width, int height) {
	// Passing true re-centres the camera on the 1600x900 world after a resize.
	vport.update(width, height, true);
    }

    /**
     * @see ApplicationListener#pause()
     */
    @Override
    public void pause() {}

    /**
     * @see ApplicationListener#resume()
     */
    @Override
    public void resume() {}

    /**
     * Called when this screen is no longer the current screen for a {@link Game}.
     */
    @Override
    public void dispose() {
	// Every sound and the music are freed here; this screen cannot play them again after
	// dispose().
	sfx_titlescreen.dispose();
	enter.dispose();
	enter2.dispose();
	thump.dispose();
	chillMusic.dispose();
    }
}
