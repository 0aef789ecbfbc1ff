/*
 * Drives a pause menu with a 50×50 animated cursor whose rect.y selects a row. Up and Down presses
 * move it one 50-unit row with wrap-around, and Enter on a row or a left click in its rectangle
 * runs that row's action. Global_2.IsKeyBindings switches the same row positions between the
 * seven-row pause menu and a ten-row key-binding list. Picking a binding row opens a capture, and
 * a later key or mouse press completes it by storing Global_2.KeycodeSet in Agent.GameSettings.
 * RenderEntirePauseMenu draws the labels and then the cursor via getFrame, which runs Update and
 * handleInput, so input is read once per render call, after that frame's text.
 */
package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

import u.Uinput;
import u.UsefulMethods;

public class PausePerson extends Sprite {

	/**
	 * Only one state exists, so every lookup in getFrame resolves to MAIN.
	 */
	public enum State {
		MAIN
	}

	
/**
 * Refreshed from getState on each getFrame call; previousState is only set in the constructor
 * here.
 */
public PausePerson.State currentState;
public PausePerson.State previousState;
private Animation<TextureRegion> main;

/**
 * Private and never reassigned in this class, so getFrame keeps advancing _animBreakingTimer by dt
 * on every call.
 */
private boolean isMain = true;

/**
 * Animation clock in seconds, summed from dt in getFrame; the looping play mode maps any value
 * back onto the four frames.
 */
private float _animBreakingTimer;
private TextureAtlas atlasPP;

/**
 * Tint applied to the batch just before the cursor is drawn; chosen at random once in the
 * constructor.
 */
public Color color;

/**
 * Distance one Up or Down press moves the cursor. It must stay 50, the spacing between rows,
 * because selection compares rect.y to row positions with exact equality.
 */
public Float speed;
/**
 * Cursor box: x never changes in this class, and y is the selected row at (screen height − N) − 35
 * for N = 200, 250 … 650. Update publishes this same object as Global_2.P.
 */
public Rectangle rect;
/**
 * Click areas for the rows, all 600×50 and 50 apart. In key-binding mode the first seven also
 * serve the Left through inventory rows, and crouchRect, sprintRect and keyBindingsBackRect cover
 * the last three.
 */
public Rectangle saveGameRect, loadGameRect, muteSoundRect, muteMusicRect, keyBindingsRect, backRect, exitGameRect, crouchRect, sprintRect, keyBindingsBackRect;
/**
 * Per-action capture flags: a binding row sets one of them together with Global_2.IsSetKey, the
 * capture branch clears that one, and Escape in key-binding mode clears all.
 * IsSwitchingToKeyBindings is read and cleared at the end of handleInput.
 */
public boolean IsSwitchingToKeyBindings, isLeftKey, isRightKey, isUpKey, isDownKey, isFireKey,
			   isJumpKey, isInventoryKey, isCrouchKey, isSprintKey;

private int _sw, _sh;

protected int MoveBufferX = 0;
protected int MoveBufferY = 0;

/**
 * Direction of the fade pulse: true while fadeTimer climbs, false while it falls.
 */
private boolean  dark;
/**
 * Pulse value used as title alpha, as a highlight colour channel and as a small horizontal offset
 * for the cursor.
 */
private float fadeTimer;

/**
 * Vertical offset of the click rectangles below each text baseline; it equals _ppOffset, so a
 * row's rectangle and its cursor position share the same y.
 */
private int _os = 35;
/**
 * Click rectangles start this far left of screen centre and text starts 150 left of it, so each
 * 600-wide rectangle begins 100 units before its label.
 */
private int _osX = 250;
private int _osMenuTextX = 150;
/**
 * Offset between a label's baseline and the cursor's y for that row; every row comparison in
 * handleInput and in the render highlights uses it.
 */
private int _ppOffset = 35;
private Sound moveUp, moveDown, moveRight, moveLeft, select, back, changeKey;
public int SpeedScale = 100;

public boolean IsBiPolar;

/**
 * Places the cursor at (_x, _y). Enter selects a row only when y equals a row position exactly, so
 * the starting y must be one of those positions for keyboard selection to work. Loads seven sounds
 * and a texture atlas per instance.
 */
public PausePerson(float _x, float _y) {
	rect = new Rectangle();
	rect.x = _x;
	rect.y = _y;
	rect.width = (50);
	rect.height = (50);

	// Each row rectangle is x = width/2 − 250, y = (height − N) − 35, 600×50, computed once from
	// the screen size at construction. On a 1600×900 screen the top row spans x 550–1150 and y
	// 665–715.
	saveGameRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 200f) - _os, 600, 50);
	loadGameRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 250f) - _os, 600, 50);
	muteSoundRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 300f) - _os, 600, 50);
	muteMusicRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 350f) - _os, 600, 50);
	keyBindingsRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 400f) - _os, 600, 50);
	backRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 450f) - _os, 600, 50);
	exitGameRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 500f) - _os, 600, 50);
	crouchRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 550f) - _os, 600, 50);
	sprintRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 600f) - _os, 600, 50);
	keyBindingsBackRect = new Rectangle(Gdx.graphics.getWidth() / 2 - _osX, (Gdx.graphics.getHeight() - 650f) - _os, 600, 50);

	//source info for what the width and height of a frame is
	_sw = 50;
	_sh = 50;
	currentState = State.MAIN;
	previousState = State.MAIN;
	_animBreakingTimer = 0;
	this.speed = 50f;
	
	// Sound
	moveUp = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
	moveDown = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
	moveRight = Gdx.audio.newSound(Gdx.files.internal("sfx/click3.ogg"));
	moveLeft = Gdx.audio.newSound(Gdx.files.internal("sfx/click4.ogg"));
	select = Gdx.audio.newSound(Gdx.files.internal("sfx/dryFire.ogg"));
	back = Gdx.audio.newSound(Gdx.files.internal("sfx/spin2.ogg"));
	changeKey = Gdx.audio.newSound(Gdx.files.internal("sfx/spin6.ogg"));

	
	
	// The atlas must contain a region named pausePerson at least 150×50, since three 50-wide
	// frames are cut from it side by side.
	atlasPP = new TextureAtlas(Gdx.files.internal("pausePerson.txt"));
	
	//initialize main animation
	Array<TextureRegion> frames = new Array<TextureRegion>();
	// Frames are cut at x = 0, 50, 100 and 50 again, so the loop plays 0,1,2,1 and ping-pongs
	// without jumping from the last frame back to the first.
	frames.add(new TextureRegion(atlasPP.findRegion("pausePerson"), 0 * _sw, 0 * _sh, _sw, _sh));
	frames.add(new TextureRegion(atlasPP.findRegion("pausePerson"), 1 * _sw, 0 * _sh, _sw, _sh));
	frames.add(new TextureRegion(atlasPP.findRegion("pausePerson"), 2 * _sw, 0 * _sh, _sw, _sh));
	frames.add(new TextureRegion(atlasPP.findRegion("pausePerson"), 1 * _sw, 0 * _sh, _sw, _sh));
	// At 0.05 s per frame, the four-frame loop repeats every 0.2 s of accumulated dt.
	main = new Animation<TextureRegion>(0.05f, frames, Animation.PlayMode.LOOP);
	frames.clear();

	// Random tint with red 0.5–1, green 0.1–1, blue 0.8–1 and full alpha, chosen once per
	// instance.
	color = new Color(
	        MathUtils.random(0.5f, 1f), 
	        MathUtils.random(0.1f, 1f), 
	        MathUtils.random(0.8f, 1f), 
	        1);
	// Sprite bounds match one 50×50 frame. The batch draw in RenderEntirePauseMenu positions the
	// frame from rect, not from these bounds.
	setBounds(0, 0, _sw, _sh);
	setOriginCenter();
	
	// Seeds the Sprite region with frame 0; getFrame returns later frames without calling
	// setRegion.
	setRegion(main.getKeyFrame(_animBreakingTimer, true));
}
	
/**
 * Runs input handling first and only then publishes the cursor rectangle, so Global_2.P reflects
 * this call's movement and row jumps.
 */
public void Update(float dt, OrthographicCamera camera) {
	handleInput(dt, camera);
	Global_2.P = rect;
	}

/**
 * Processes input through Update, picks the key frame for the current state at _animBreakingTimer,
 * and then adds dt. The returned frame therefore uses the clock value from before this call's dt.
 */
public TextureRegion getFrame(float dt, OrthographicCamera c) {
	
	TextureRegion region;
	Update(dt, c);
	currentState = getState();
	switch (currentState) {
	case MAIN:
			region = this.main.getKeyFrame(_animBreakingTimer, true);
		break;
	default:
			region = this.main.getKeyFrame(_animBreakingTimer, false);
		break;
	}
		
	if(isMain) {
		_animBreakingTimer += dt;
	} else { //reset
		_animBreakingTimer = 0; 
	}
	return region;
}

/**
 * Both branches return MAIN, the only state, whatever isMain holds.
 */
public PausePerson.State getState() {
	
	if (isMain) {
		return PausePerson.State.MAIN;
	} else {
		return PausePerson.State.MAIN;
	}
}

/**
 * Order matters. Arrow presses move the cursor first, then one if/else-if chain handles at most
 * one selection or capture step, then Escape and the key-binding switch are handled. Because only
 * one branch runs, the Enter that opens a menu or a capture is not also read as a selection on the
 * new screen, and isKeyJustPressed is false again by the next call.
 */
private void handleInput(float dt, OrthographicCamera camera) {
	// Set per direction to true when the cursor lies beyond fixed bounds (x > 1550, x < −5, y >
	// 850, y < −5), in which case the move adds nothing.
	boolean isCT = false;
	if(Gdx.input.isKeyJustPressed(Uinput.Right())) {
		isCT = (rect.x > 1600 - _sw);
			
		MoveRight(speed, isCT, dt);
		if(!Global_2.SetVolumeToZero)
		moveRight.play(2f);
		
	}
	if(Gdx.input.isKeyJustPressed(Uinput.Left())) {
		isCT = (rect.x < -5);
		
		MoveLeft(speed, isCT, dt);
		if(!Global_2.SetVolumeToZero)
		moveLeft.play(2f);
	}
	if(Gdx.input.isKeyJustPressed(Uinput.Up())) {
		// Example: at y = 860 an Up press gives isCT = true, MoveUp adds 0, and only the wrap
		// check can still change y.
		isCT = (rect.y > 900 - _sh);
		
		MoveUp(speed, isCT, dt);
		if(!Global_2.SetVolumeToZero)
		moveUp.play(2f);
	}
	if(Gdx.input.isKeyJustPressed(Uinput.Down())) {
		isCT = (rect.y < -5);
		
		MoveDown(speed, isCT, dt);
		if(!Global_2.SetVolumeToZero)
		moveDown.play(2f);
	}
	
	// SELECTION 
	if(rect.y == (Gdx.graphics.getHeight() - 200f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(saveGameRect, camera)) {
		// Top row in pause mode. Because && binds tighter than ||, each condition is (cursor on
		// the row and Enter) or (left click inside the row's rectangle), both only outside
		// key-binding mode, so a click selects a row wherever the cursor sits. Branches are tested
		// top to bottom and the first match wins.
		if(!Global_2.SetVolumeToZero)
		select.play(2f);
	} else if(rect.y == (Gdx.graphics.getHeight() - 250f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(loadGameRect, camera)) {
		if(!Global_2.SetVolumeToZero)
		select.play(2f);
	} else if(rect.y == (Gdx.graphics.getHeight() - 300f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(muteSoundRect, camera)) {
		if(!Global_2.SetVolumeToZero)
		select.play(2f);
			
		// The click plays before the toggle and is gated on the old value, so muting still clicks
		// and unmuting is silent. The new value is saved under isSoundMuted and flushed at once.
		if(Global_2.SetVolumeToZero) {
			Global_2.SetVolumeToZero = false;
			Agent.GameSettings.putBoolean("isSoundMuted", false);
			Agent.GameSettings.flush();
		} else {
			Global_2.SetVolumeToZero = true;
			Agent.GameSettings.putBoolean("isSoundMuted", true);
			Agent.GameSettings.flush();
		}
			
	} else if(rect.y == (Gdx.graphics.getHeight() - 350f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(muteMusicRect, camera)) {
		if(!Global_2.SetVolumeToZero)
		select.play(2f);
			
		// Only the flag and the isMusicPaused setting change here; RenderEntirePauseMenu pauses or
		// plays the Music every frame from this flag while the pause menu is shown.
		if(Global_2.IsMusicPaused) {
			Global_2.IsMusicPaused = false;
			Agent.GameSettings.putBoolean("isMusicPaused", false);
			Agent.GameSettings.flush();
		} else {
			Global_2.IsMusicPaused = true;
			Agent.GameSettings.putBoolean("isMusicPaused", true);
			Agent.GameSettings.flush();
		}
	} else if(rect.y == (Gdx.graphics.getHeight() - 400f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(keyBindingsRect, camera)) {
		if(!Global_2.SetVolumeToZero)
		select.play(2f);
		// Enters key-binding mode with the cursor on its top row (Left); from the next call on,
		// the rows are read through the key-binding branches below.
		Global_2.IsKeyBindings = true;
		rect.y = (Gdx.graphics.getHeight() - 200f) - _ppOffset;
	} else if(rect.y == (Gdx.graphics.getHeight() - 450f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(backRect, camera)) {
		if(!Global_2.SetVolumeToZero)
		back.play(2f);
		// Clears Global_2.IsPaused and plays the back sound rather than the select sound.
		Global_2.IsPaused = false;
	}
	else if(rect.y == (Gdx.graphics.getHeight() - 500f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && !Global_2.IsKeyBindings 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && !Global_2.IsKeyBindings && UsefulMethods.IsMouseInsideRectangle(exitGameRect, camera)) {
		if(!Global_2.SetVolumeToZero)
		select.play(2f);
		Gdx.app.exit();
	
	// KEY BINDINGS SELECTION
	} else if(rect.y == (Gdx.graphics.getHeight() - 200f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(saveGameRect, camera)) {
		// Key-binding rows reuse the pause-menu row positions and rectangles. Requiring !IsSetKey
		// keeps a click or Enter during an open capture from starting another one, so that input
		// falls through to the capture branch instead.
		Global_2.IsSetKey = true;
		isLeftKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 250f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(loadGameRect, camera)) {
		Global_2.IsSetKey = true;
		isRightKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 300f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(muteSoundRect, camera)) {
		Global_2.IsSetKey = true;
		isUpKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 350f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(muteMusicRect, camera)) {
		Global_2.IsSetKey = true;
		isDownKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 400f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey 
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(keyBindingsRect, camera)) {
		Global_2.IsSetKey = true;
		isFireKey = true;	
	} else if(rect.y == (Gdx.graphics.getHeight() - 450f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(backRect, camera)) {
		Global_2.IsSetKey = true;
		isJumpKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 500f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(exitGameRect, camera)) {
		Global_2.IsSetKey = true;
		isInventoryKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 550f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(crouchRect, camera)) {
		Global_2.IsSetKey = true;
		isCrouchKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 600f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(sprintRect, camera)) {
		Global_2.IsSetKey = true;
		isSprintKey = true;
	} else if(rect.y == (Gdx.graphics.getHeight() - 650f) - _ppOffset && Gdx.input.isKeyJustPressed(Keys.ENTER) && Global_2.IsKeyBindings && !Global_2.IsSetKey
			|| Gdx.input.isButtonJustPressed(Buttons.LEFT) && Global_2.IsKeyBindings && !Global_2.IsSetKey && UsefulMethods.IsMouseInsideRectangle(keyBindingsBackRect, camera)) {
		// Leaves key-binding mode and puts the cursor back on the pause menu's Key Bindings row,
		// (height − 400) − 35.
		Global_2.IsKeyBindings = false;
		if(!Global_2.SetVolumeToZero)
			back.play(2f);
		rect.y = (Gdx.graphics.getHeight() - 400f) - _ppOffset;
	} else if(!Global_2.IsSetKey) {
		// No capture is open (or the screen's Escape has just cancelled it): store nothing.
	} else if(isLeftKey) {
		// Completes the capture on any key or a left, right or middle mouse press. This includes
		// arrow keys, which also moved the cursor earlier in this call. The stored code comes from
		// Global_2.KeycodeSet, not from the press tested here.
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {
			// Persisted under left_key and flushed before Uinput.LoadDefaultInputs is called, so
			// the new value is already written when that call runs.
			Agent.GameSettings.putInteger("left_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			// Clearing both the shared IsSetKey and this action's flag closes the capture. The
			// blocks below repeat this pattern with their own setting names.
			Global_2.IsSetKey = false;
			isLeftKey = false;
		}
	} else if(isRightKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {
			Agent.GameSettings.putInteger("right_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isRightKey = false;
		}
	} else if(isUpKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {
			Agent.GameSettings.putInteger("up_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isUpKey = false;
		}
	} else if(isDownKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {
			Agent.GameSettings.putInteger("down_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isDownKey = false;
		}
	} else if(isFireKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {
			Agent.GameSettings.putInteger("fire_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isFireKey = false;
		}
	} else if(isJumpKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {
		
			Agent.GameSettings.putInteger("jump_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isJumpKey = false;
		}
	} else if(isInventoryKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {

			Agent.GameSettings.putInteger("inventory_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isInventoryKey = false;
		}
	} else if(isCrouchKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {

			Agent.GameSettings.putInteger("crouch_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();

			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isCrouchKey = false;
		}
	} else if(isSprintKey) {
		if(Gdx.input.isKeyJustPressed(Keys.ANY_KEY) ||
				Gdx.input.isButtonJustPressed(Buttons.LEFT) ||  Gdx.input.isButtonJustPressed(Buttons.RIGHT) || Gdx.input.isButtonJustPressed(Buttons.MIDDLE)) {


			Agent.GameSettings.putInteger("sprint_key", Global_2.KeycodeSet);
			Agent.GameSettings.flush();
			Uinput.LoadDefaultInputs();
			if(!Global_2.SetVolumeToZero)
				changeKey.play(2f);
			Global_2.IsSetKey = false;
			isSprintKey = false;
		}
	}
	
	
	// Escape during capture: the screen has already cleared IsSetKey and kept IsKeyBindings, so
	// every pending capture flag is cleared and the old binding stays.
	if(Global_2.IsKeyBindings && Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
		isLeftKey = false;
		isRightKey = false;
		isUpKey = false;
		isDownKey = false;
		isFireKey = false;
		isJumpKey = false;
		isInventoryKey = false;
		isCrouchKey = false;
		isSprintKey = false;
	} else if(IsSwitchingToKeyBindings) {
		// Consumes the one-shot request by clearing the flag and placing the cursor on the Key
		// Bindings row. It is not handled in a call where key-binding mode is active and Escape is
		// pressed.
		IsSwitchingToKeyBindings = false;
		rect.y = (Gdx.graphics.getHeight() - 400f) - _ppOffset;
	} else if(Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
		rect.y = (Gdx.graphics.getHeight() - 200f) - _ppOffset;
	}
	}

public void MoveRight(float speed, boolean isColl, float dt) {
	// horizontal movement has no effect in the pause menu
	if(isColl) {
		rect.x += speed * 0;
	} else {
		rect.x += speed * 0;
	}
}

public void MoveLeft(float speed, boolean isColl, float dt) {
	// horizontal movement has no effect in the pause menu
	if(isColl) {
		rect.x -= speed * 0;
	} else {
		rect.x -= speed * 0;
	}
}

/**
 * Moves the cursor one row up (y grows by speed, 50) unless isColl is set, then wraps past the top
 * row to the last row of the current menu. Example on a 900-high screen: from the top row at 665,
 * y becomes 715, which exceeds 665. It then jumps to 365 (Exit) in the pause menu or to 215 (Back)
 * in key-binding mode.
 */
public void MoveUp(float speed, boolean isColl, float dt) {
	if(isColl) {
		rect.y += speed * 0;
	} else {
		rect.y += speed * 1;
	}
	
	// wrap around to the last menu entry
	if(Global_2.IsKeyBindings) {
		if(rect.y > (Gdx.graphics.getHeight() - 200f) - _ppOffset) 
			rect.y = (Gdx.graphics.getHeight() - 650f) - _ppOffset; 
	} else {
	if(rect.y > (Gdx.graphics.getHeight() - 200f) - _ppOffset) 
		rect.y = (Gdx.graphics.getHeight() - 500f) - _ppOffset;
	}
}

/**
 * Mirror of MoveUp: y drops by 50, and going below the last row wraps to the top row. Example on a
 * 900-high screen in the pause menu: from 365 (Exit), y becomes 315, which is below 365, so it
 * resets to 665.
 */
public void MoveDown(float speed, boolean isColl, float dt) {
	if(isColl) {
		rect.y -= speed * 0;
	} else {
		rect.y -= speed * 1;
	}
	
	// wrap around to the first menu entry
	if(Global_2.IsKeyBindings) {
		if(rect.y < (Gdx.graphics.getHeight() - 650f) - _ppOffset) 
			rect.y = (Gdx.graphics.getHeight() - 200f) - _ppOffset; 
	} else {
	if(rect.y < (Gdx.graphics.getHeight() - 500f) - _ppOffset) 
		rect.y = (Gdx.graphics.getHeight() - 200f) - _ppOffset; 
	}
}

/**
 * Draws one frame of the menu into game.batch, which must already be begun. It draws the title,
 * then the capture prompt, the ten binding rows or the seven pause rows, then the tinted cursor,
 * and finally ends the batch.
 */
public void RenderEntirePauseMenu(float dt, Agent game, BitmapFont font, Music music, OrthographicCamera camera) {
	// From 0 the timer rises by 0.02 per call until it reaches 1, then falls until it is at or
	// below 0.2, then rises again, so one swing takes about 40 calls. It counts calls, not dt.
	if (fadeTimer <= .2f) {
		dark = true;
	} else if (fadeTimer >= 1f) {
		dark = false;
	}

	if (dark) {
		fadeTimer += .02f;
	} else {
		fadeTimer -= .02f;
	}

	// Title alpha follows the pulse.
	font.setColor(3f, 1f, 3f, fadeTimer);
	font.draw(game.batch, "Game is paused", Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() * 0.85f);
	
	
	if(Global_2.IsKeyBindings) {
		// While a capture is open, only the prompt is drawn, so the row labels and current
		// bindings disappear until a key is stored or Escape cancels.
		if(Global_2.IsSetKey) {
			font.draw(game.batch, "Please Press Any Key To Set Key", Gdx.graphics.getWidth() - 950f, Gdx.graphics.getHeight() - 200f);
			font.draw(game.batch, ":-)", Gdx.graphics.getWidth() - 350f, Gdx.graphics.getHeight() - 250f);
		} else {

			//label is hovered
			if(UsefulMethods.IsMouseInsideRectangle(saveGameRect, camera)) {
				// Highlight priority in both menus: mouse hover wins, then the cursor row with a
				// pulsing colour, otherwise the plain colour. Hover tests the rectangles and the
				// cursor tests rect.y, so one row can show as hovered while another shows as under
				// the cursor.
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 200f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Left", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 200f);
			// Key names come from Keys.toString of the current Uinput bindings.
			font.draw(game.batch, Keys.toString(Uinput.Left()), Gdx.graphics.getWidth() - 750f, Gdx.graphics.getHeight() - 200f);
			

			if(UsefulMethods.IsMouseInsideRectangle(loadGameRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 250f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Right", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 250f);
			font.draw(game.batch, Keys.toString(Uinput.Right()), Gdx.graphics.getWidth() - 750f, Gdx.graphics.getHeight() - 250f);


			if(UsefulMethods.IsMouseInsideRectangle(muteSoundRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 300f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Up", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 300f);
			font.draw(game.batch, Keys.toString(Uinput.Up()), Gdx.graphics.getWidth() - 750f, Gdx.graphics.getHeight() - 300f);


			if(UsefulMethods.IsMouseInsideRectangle(muteMusicRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 350f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Down", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 350f);
			font.draw(game.batch, Keys.toString(Uinput.Down()), Gdx.graphics.getWidth() - 750f, Gdx.graphics.getHeight() - 350f);


			if(UsefulMethods.IsMouseInsideRectangle(keyBindingsRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 400f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Fire", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 400f);
			String fireText = "";
			// The fire binding may hold a mouse button code, so Buttons.LEFT is checked first and
			// shown as a mouse button instead of being named as a keyboard key code.
			if(Uinput.Fire() == Buttons.LEFT) {
				fireText = "mouse button left";
			} else {
				fireText = Keys.toString(Uinput.Fire());
			}
			font.draw(game.batch, fireText, Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f, Gdx.graphics.getHeight() - 400f);

			
			
			if(UsefulMethods.IsMouseInsideRectangle(backRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 450f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Jump", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 450f);
			font.draw(game.batch, Keys.toString(Uinput.Jump()), Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f, Gdx.graphics.getHeight() - 450f);

			if(UsefulMethods.IsMouseInsideRectangle(exitGameRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 500f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			// This row is labelled Reload but shows and edits the inventory binding, stored as
			// inventory_key.
			font.draw(game.batch, "Reload", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 500f);
			font.draw(game.batch, Keys.toString(Uinput.Inventory()), Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f, Gdx.graphics.getHeight() - 500f);

			if(UsefulMethods.IsMouseInsideRectangle(crouchRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 550f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Crouch", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 550f);
			font.draw(game.batch, Keys.toString(Uinput.Crouch()), Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f, Gdx.graphics.getHeight() - 550f);

			if(UsefulMethods.IsMouseInsideRectangle(sprintRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 600f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Sprint", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 600f);
			font.draw(game.batch, Keys.toString(Uinput.Sprint()), Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f, Gdx.graphics.getHeight() - 600f);

			if(UsefulMethods.IsMouseInsideRectangle(keyBindingsBackRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 0.5f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 650f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
			
			font.draw(game.batch, "Back", Gdx.graphics.getWidth() / 2 - _osMenuTextX, Gdx.graphics.getHeight() - 650f);
			font.draw(game.batch, "ppsst, agent, go back to the pause screen", Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f, Gdx.graphics.getHeight() - 650f);

		}
	} else {
		
		font.setColor(3f, 1f, 3f, fadeTimer);
		font.draw(game.batch, "Game is paused", Gdx.graphics.getWidth() / 2 - 100, Gdx.graphics.getHeight() * 0.85f);

		//label is hovered
		if(UsefulMethods.IsMouseInsideRectangle(saveGameRect, camera)) {
			font.setColor(fadeTimer, 1, 0.5f, 0.5f);
		} else if(rect.y == (Gdx.graphics.getHeight() - 200f) - _ppOffset) {
			// In the pause menu, the Save and Load rows use half alpha for the cursor highlight
			// and grey otherwise, while the rows below use full alpha and white.
			font.setColor(fadeTimer, fadeTimer, 1f, .5f);
		} else
			font.setColor(.5f, .5f, .5f, 1f);
		
		 font.draw(game.batch, "Save Game", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		 		Gdx.graphics.getHeight() - 200f);

		if(UsefulMethods.IsMouseInsideRectangle(loadGameRect, camera)) {
			font.setColor(fadeTimer, 1, 0.5f, 0.5f);
		} else if(rect.y == (Gdx.graphics.getHeight() - 250f) - _ppOffset) {
			font.setColor(fadeTimer, fadeTimer, 1f, .5f);
		} else
			font.setColor(.5f, .5f, .5f, 1f);
		
		 font.draw(game.batch, "Load Game", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		 		Gdx.graphics.getHeight() - 250f);

		if(UsefulMethods.IsMouseInsideRectangle(muteSoundRect, camera)) {
			font.setColor(fadeTimer, 1, 0.5f, 1f);
		} else if(rect.y == (Gdx.graphics.getHeight() - 300f) - _ppOffset) {
			font.setColor(fadeTimer, fadeTimer, 1f, 1f);
		} else
			font.setColor(1f, 1f, 1f, 1f);
		
		 font.draw(game.batch, "Mute Sound      (shhh)", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		 Gdx.graphics.getHeight() - 300f);

			// The checkbox mirrors Global_2.SetVolumeToZero, which handleInput toggles.
			if(Global_2.SetVolumeToZero)
				 font.draw(game.batch, "[X]", Gdx.graphics.getWidth() / 2 - _osMenuTextX +200f,
				 Gdx.graphics.getHeight() - 300f);
			else
				 font.draw(game.batch, "[ ]", Gdx.graphics.getWidth() / 2 - _osMenuTextX +200f,
				 Gdx.graphics.getHeight() - 300f);

		if(UsefulMethods.IsMouseInsideRectangle(muteMusicRect, camera)) {
			font.setColor(fadeTimer, 1, 0.5f, 1f);
		} else if(rect.y == (Gdx.graphics.getHeight() - 350f) - _ppOffset) {
			font.setColor(fadeTimer, fadeTimer, 1f, 1f);
		} else
			font.setColor(1f, 1f, 1f, 1f);
		
		 font.draw(game.batch, "Mute Music      (shhh)", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		 Gdx.graphics.getHeight() - 350f);
		// Calls pause or play on the Music every frame while the pause menu is open, which is how
		// the mute-music toggle takes effect; in key-binding mode the music is left as it was.
		if(Global_2.IsMusicPaused) {
			music.pause();
			 font.draw(game.batch, "[X]", Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f,
			 Gdx.graphics.getHeight() - 350f);
		} else {
			music.play();
			 font.draw(game.batch, "[ ]", Gdx.graphics.getWidth() / 2 - _osMenuTextX + 200f,
			 Gdx.graphics.getHeight() - 350f);
		}


		if(UsefulMethods.IsMouseInsideRectangle(keyBindingsRect, camera)) {
			font.setColor(fadeTimer, 1, 0.5f, 1f);
		} else if(rect.y == (Gdx.graphics.getHeight() - 400f) - _ppOffset) {
			font.setColor(fadeTimer, fadeTimer, 1f, 1f);
		} else
			font.setColor(1f, 1f, 1f, 1f);
		
		 font.draw(game.batch, "Key Bindings", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		 Gdx.graphics.getHeight() - 400f);

		 if(UsefulMethods.IsMouseInsideRectangle(backRect, camera)) {
				font.setColor(fadeTimer, 1, 0.5f, 1f);
			} else if(rect.y == (Gdx.graphics.getHeight() - 450f) - _ppOffset) {
				font.setColor(fadeTimer, fadeTimer, 1f, 1f);
			} else
				font.setColor(1f, 1f, 1f, 1f);
		          font.draw(game.batch, "Back", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		          Gdx.graphics.getHeight() - 450f);

		if(UsefulMethods.IsMouseInsideRectangle(exitGameRect, camera)) {
			font.setColor(fadeTimer, 1, 0.5f, 1f);
		} else if(rect.y == (Gdx.graphics.getHeight() - 500f) - _ppOffset) {
			font.setColor(fadeTimer, fadeTimer, 1f, 1f);
		} else
			font.setColor(1f, 1f, 1f, 1f);
		
		          font.draw(game.batch, "eek! too scary. Close Game! //==:::=- - - - ><>  :O", Gdx.graphics.getWidth() / 2 - _osMenuTextX,
		          Gdx.graphics.getHeight() - 500f);

	}
	// Tints only the cursor frame, which is drawn last; the batch keeps this colour after end().
	game.batch.setColor(color);
	// getFrame runs Update and so handleInput here, after all text is drawn, so this frame's
	// labels and highlights show the state from before this frame's input. The x position adds the
	// pulse value, at most about one unit.
	game.batch.draw(getFrame(dt, camera), rect.x + fadeTimer, rect.y);

	// Ends the batch begun by the caller, so callers must not end it again after this method
	// returns.
	game.batch.end();
	}
}
