/*
 * Controls a top-down player: each frame getFrame calls update, which first runs handleInput to
 * move the hitbox rect from held keys and set the movement and facing flags, then plays the shot,
 * reload and jump sounds and sets the duck and jump flags. getState turns all those flags into a
 * single State by a fixed priority order. getFrame maps that State to a sprite-sheet region or
 * looping animation, advancing a timer that restarts whenever the state changes. The hitbox is
 * also stored in Global_2.P on every update. GetTileYouWillBeOn and getMapId look up terrain in
 * LevelTmx.Map by a coarse grid key, and the sound helpers and dispose handle the loaded audio and
 * texture.
 */
package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import levelGen.LevelTmx;

import u.Uinput;

/**
 * The Sprite's bounds are set once in the constructor, while all movement changes rect, a 15 by 25
 * hitbox smaller than the 32 by 48 frame.
 */
public class Player extends Sprite {
	
	/**
	 * Each pose has one constant per facing; getState picks one per frame and getFrame maps it to
	 * a region, with DYING checked before all others.
	 */
	public static enum State {
		STANDLEFT,
		STANDRIGHT,
		STANDUP,
		STANDDOWN,
		WALKLEFT,
		WALKRIGHT,
		WALKUP,
		WALKDOWN,
		
		DUCKLEFT,
		DUCKRIGHT,
		DUCKUP,
		DUCKDOWN,
		
		JUMPLEFT,
		JUMPRIGHT,
		JUMPUP,
		JUMPDOWN,
		
		SHOOTSTANDLEFT,
		SHOOTSTANDRIGHT,
		SHOOTSTANDUP,
		SHOOTSTANDDOWN,
		SHOOTWALKLEFT,
		SHOOTWALKRIGHT,
		SHOOTWALKUP,
		SHOOTWALKDOWN,
		SHOOTDUCKLEFT,
		SHOOTDUCKRIGHT,
		SHOOTDUCKUP,
		SHOOTDUCKDOWN,
		SHOOTJUMPLEFT,
		SHOOTJUMPRIGHT,
		SHOOTJUMPUP,
		SHOOTJUMPDOWN,
		
		DYING
	}
	
	/**
	 * getFrame compares these two to decide whether to keep advancing _stateTimer or restart it at
	 * zero.
	 */
	public State currentState;
	public State previousState;
	
	/**
	 * Two-frame looping walk cycles at 0.1 seconds per frame; each starts on the same sheet cell
	 * as the matching standing pose.
	 */
	private Animation<TextureRegion> walkLeft;
	private Animation<TextureRegion> walkRight;
	private Animation<TextureRegion> walkUp;
	private Animation<TextureRegion> walkDown;
	
	/**
	 * Same pattern for the shooting walks, each starting on the matching shootStand cell.
	 */
	private Animation<TextureRegion> shootWalkLeft;
	private Animation<TextureRegion> shootWalkRight;
	private Animation<TextureRegion> shootWalkUp;
	private Animation<TextureRegion> shootWalkDown;
	
	/**
	 * Eight frames at 0.2 seconds, a 1.6 second loop, built from the duck and jump cells of the
	 * sheet.
	 */
	private Animation<TextureRegion> dying;
	
	/**
	 * Sprite sheet cut into a grid of 32 by 48 cells; a cell at column c, row r starts at pixel
	 * (c*32, r*48). Every region below points into it.
	 */
	private Texture t1;
	private TextureRegion standLeft;
	private TextureRegion standRight;
	private TextureRegion standUp;
	private TextureRegion standDown;
	
	private TextureRegion duckLeft;
	private TextureRegion duckRight;
	private TextureRegion duckUp;
	private TextureRegion duckDown;
	
	private TextureRegion jumpLeft;
	private TextureRegion jumpRight;
	private TextureRegion jumpUp;
	private TextureRegion jumpDown;
	
	private TextureRegion shootStandLeft;
	private TextureRegion shootStandRight;
	private TextureRegion shootStandUp;
	private TextureRegion shootStandDown;
	
	private TextureRegion shootDuckLeft;
	private TextureRegion shootDuckRight;
	private TextureRegion shootDuckUp;
	private TextureRegion shootDuckDown;
	
	private TextureRegion shootJumpLeft;
	private TextureRegion shootJumpRight;
	private TextureRegion shootJumpUp;
	private TextureRegion shootJumpDown;
	
	/**
	 * Seconds spent in the current state, used as the key-frame time for the animated states; the
	 * single-region poses ignore it.
	 */
	private float _stateTimer;  
	
	public Color color;
	/**
	 * Boxed Float that handleInput reassigns every frame from normSpeed, sprintSpeed, duckSpeed or
	 * a diagonal variant.
	 */
	public Float speed = 300f;
	public Rectangle rect;
	public ShapeRenderer sr;
	private boolean isAnimationOver;
	public boolean dead;
	/**
	 * Whether each direction key is held this frame; handleInput rewrites them every frame and
	 * checkIfDead clears them when dead is set.
	 */
	public boolean rmove;
	public boolean lmove;
	public boolean umove;
	public boolean dmove;
	public boolean isDying;
	/**
	 * Static facing flags shared by every Player instance; handleInput sets one and clears the
	 * rest, and they stay set after keys are released so getState can pick a standing pose facing
	 * the last direction.
	 */
	public static boolean r;
	public static boolean l;
	public static boolean u;
	public static boolean d;
	private int _sw;
	private int _sh;
	
	protected int MoveBufferX = 0;
	protected int MoveBufferY = 0;
	
	/**
	 * Number of upward steps left in the death fall; only MoveFalling decrements it.
	 */
	private int fallUpTimer = 10;
	
	private Sound death;  
	private Sound hurt;
	private Sound hurt2;
	private Sound hurt3;
	private Sound hurt4;
	private Sound hurt5;
	private Sound hurt6;	
	private Sound shoot;	
	private Sound sfx_jump;
	private Sound sfx_reload;
	private Sound click;
	private Sound hardClick;
	private Sound click2;
	private Sound click3;
	private Sound click4;
	private Sound click5;
	private Sound click6;
	public int SpeedScale = 100;
	/**
	 * Derived once from the initial speed of 300: normSpeed 300, diagSpeed 300 - 75 = 225,
	 * sprintSpeed 600. Field initializers run in declaration order, so speed has to stay declared
	 * above these.
	 */
	private float normSpeed = speed;
	private float diagSpeed = speed - (speed/4);
	private float sprintSpeed = speed * 2;
	/**
	 * jumpingTimer counts down from jumpMax toward -jumpMax, one step per Jumping call.
	 */
	private float jumpMax = 10;
	private float jumpingTimer = jumpMax;
	public boolean isJumping = false;
	public static boolean firesGun;
	public static boolean outOfAmmo = true;
	public boolean hasGun;
	public boolean isReloading;
	public boolean isDucked;
	private boolean isJumped;
	/**
	 * Half the initial speed, 150. handleInput assigns this same Float object to speed when
	 * ducking, and the diagonal branch there recognises ducking by comparing the objects
	 * themselves.
	 */
	private Float duckSpeed = speed/2;
	/**
	 * ammo starts full at ammoSize, 8; update only reads it to choose between the shot sound and
	 * the empty click.
	 */
	public int ammoSize = 8;
	public int ammo = ammoSize;
	public int ammoPower = 1;
	public float swirlingObjects;
	
	/**
	 * Places the hitbox at the given position, loads every sound and the sprite sheet, and cuts
	 * all poses; it needs Gdx.audio and Gdx.files, so it has to run after the libGDX application
	 * has started.
	 */
	public Player(int _x, int _y) {
		
		rect = new Rectangle(); //!! INSTANTIATE THE RECTANGLE
		rect.x = _x;
		rect.y = _y;
		rect.width = 15f;
		rect.height = 25f;
		_sw = 32;
		_sh = 48;
		
		System.out.println("x: " + _x + "y: " + _y);
		 		
		death  = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));
		hurt = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt.ogg"));
		hurt2 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt2.ogg"));
		hurt3 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt3.ogg"));
		hurt4 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt4.ogg"));
		hurt5 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt5.ogg"));
		hurt6 = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt6.ogg"));
		shoot = Gdx.audio.newSound(Gdx.files.internal("sfx/shoot.ogg"));
		sfx_jump = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt2.ogg"));
		sfx_reload = Gdx.audio.newSound(Gdx.files.internal("sfx/reload.ogg"));
		hardClick = Gdx.audio.newSound(Gdx.files.internal("sfx/hardClick.ogg"));
		click = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));
		click2 = Gdx.audio.newSound(Gdx.files.internal("sfx/click2.ogg"));
		click3 = Gdx.audio.newSound(Gdx.files.internal("sfx/click3.ogg"));
		click4 = Gdx.audio.newSound(Gdx.files.internal("sfx/click4.ogg"));
		click5 = Gdx.audio.newSound(Gdx.files.internal("sfx/click5.ogg"));
		click6 = Gdx.audio.newSound(Gdx.files.internal("sfx/click6.ogg"));
		
		
		currentState = State.STANDRIGHT;            //delare the right animation to be the current from the start
		previousState = State.STANDRIGHT;
		_stateTimer = 0;             	 //starts animation timer
		t1 = new Texture(Gdx.files.internal("player2.png"));// 32 width and 48 height
		standLeft = new TextureRegion( t1, 0 * _sw, 0 * _sh, _sw, _sh );
		standRight = new TextureRegion( t1, 1 * _sw, 0 * _sh, _sw, _sh ); 
		
		standUp = new TextureRegion( t1, 2 * _sw, 0 * _sh, _sw, _sh );   
		standDown = new TextureRegion( t1, 3 * _sw, 0 * _sh, _sw, _sh );   
		
		// Example of the grid rule: duckRight is column 4, row 1, so its region starts at (128,
		// 48).
		duckLeft = new TextureRegion( t1, 3 * _sw, 1 * _sh, _sw, _sh );
		duckRight = new TextureRegion( t1, 4 * _sw, 1 * _sh, _sw, _sh ); 
		
		duckUp = new TextureRegion( t1, 0 * _sw, 2 * _sh, _sw, _sh );   
		duckDown = new TextureRegion( t1, 1 * _sw, 2 * _sh, _sw, _sh );   
		
		jumpLeft = new TextureRegion( t1, 2 * _sw, 2 * _sh, _sw, _sh );
		jumpRight = new TextureRegion( t1, 3 * _sw, 2 * _sh, _sw, _sh ); 
		
		jumpUp = new TextureRegion( t1, 4 * _sw, 2 * _sh, _sw, _sh );   
		jumpDown = new TextureRegion( t1, 0 * _sw, 3 * _sh, _sw, _sh );   
		
		shootStandLeft = new TextureRegion( t1, 1 * _sw, 3 * _sh, _sw, _sh );
		shootStandRight = new TextureRegion( t1, 2 * _sw, 3 * _sh, _sw, _sh ); 
		shootStandUp = new TextureRegion( t1, 3 * _sw, 3 * _sh, _sw, _sh );
		shootStandDown = new TextureRegion( t1, 4 * _sw, 3 * _sh, _sw, _sh );
		
		shootDuckLeft = new TextureRegion( t1, 4 * _sw, 4 * _sh, _sw, _sh );
		shootDuckRight = new TextureRegion( t1, 0 * _sw, 5 * _sh, _sw, _sh );
		shootDuckUp = new TextureRegion( t1, 1 * _sw, 5 * _sh, _sw, _sh );
		shootDuckDown = new TextureRegion( t1, 2 * _sw, 5 * _sh, _sw, _sh );
		
		shootJumpLeft = new TextureRegion( t1, 3 * _sw, 5 * _sh, _sw, _sh );
		shootJumpRight = new TextureRegion( t1, 4 * _sw, 5 * _sh, _sw, _sh );
		shootJumpUp = new TextureRegion( t1, 0 * _sw, 6 * _sh, _sw, _sh );
		shootJumpDown = new TextureRegion( t1, 1 * _sw, 6 * _sh, _sw, _sh );
		
		// Animation copies the given frames into its own array, which is why one Array can be
		// cleared and refilled for each animation.
		Array<TextureRegion> frames = new Array<TextureRegion>();
		
		//walking left animations
		frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 4 * _sw, 0 * _sh,_sw, _sh));
		walkLeft = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
				
		frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh ));
		frames.add(new TextureRegion(t1, 0 * _sw, 1 * _sh, _sw, _sh ));
		walkRight = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		frames.add(new TextureRegion(t1, 2 * _sw, 0 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 1 * _sh,_sw, _sh));
		walkUp = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		frames.add(new TextureRegion(t1, 3 * _sw, 0 * _sh, _sw, _sh ));
		frames.add(new TextureRegion(t1, 2 * _sw, 1 * _sh, _sw, _sh ));
		walkDown = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		frames.add(new TextureRegion(t1, 1 * _sw, 3 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 4 * _sh,_sw, _sh));
		shootWalkLeft = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		frames.add(new TextureRegion(t1, 2 * _sw, 3 * _sh, _sw, _sh ));
		frames.add(new TextureRegion(t1, 1 * _sw, 4 * _sh, _sw, _sh ));
		shootWalkRight = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		frames.add(new TextureRegion(t1, 3 * _sw, 3 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 2 * _sw, 4 * _sh,_sw, _sh));
		shootWalkUp = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		frames.add(new TextureRegion(t1, 4 * _sw, 3 * _sh, _sw, _sh ));
		frames.add(new TextureRegion(t1, 3 * _sw, 4 * _sh, _sw, _sh ));
		shootWalkDown = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		// dying animation
		frames.add(new TextureRegion(t1, 3 * _sw, 1 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 2 * _sh,_sw, _sh));
		
		frames.add(new TextureRegion(t1, 4 * _sw, 1 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 1 * _sw, 2 * _sh,_sw, _sh));
		
		frames.add(new TextureRegion(t1, 2 * _sw, 2 * _sh,_sw, _sh));		
		frames.add(new TextureRegion(t1, 4 * _sw, 2 * _sh,_sw, _sh));
		
		frames.add(new TextureRegion(t1, 3 * _sw, 2 * _sh,_sw, _sh));
		frames.add(new TextureRegion(t1, 0 * _sw, 3 * _sh,_sw, _sh));
		// Built with LOOP, and getFrame also asks for looping, so the dying cycle repeats for as
		// long as isDying stays set.
		dying = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);
		frames.clear();
		
		color = new Color(Color.WHITE);		
		
		// Nothing in this class moves the Sprite afterwards; it is rect that tracks the player's
		// position.
		setBounds(-10, -40, _sw, _sh);
		setRegion(standRight); 
		// Matches the initial STANDRIGHT states so facing begins to the right.
		r = true;		
	}

	/**
	 * Input and movement run first so the flags read below and by getState reflect this frame's
	 * keys. getFrame calls this itself, so calling update separately as well would move the player
	 * twice per frame.
	 */
	public void update(float dt, OrthographicCamera camera) {
		
		//HandleInput is always the priority in the first line !!!
		handleInput(dt, camera);
		
		checkIfDead();
		// Assigns the reference, so Global_2.P sees every later change to rect without being set
		// again.
		Global_2.P = rect;
		
		// *************************************************************************** Buttons
		
		hasGun = true;
		// isButtonJustPressed triggers once per click rather than while held; with ammo above zero
		// it plays the shot, otherwise a quiet click at volume 0.2.
		if (Gdx.input.isButtonJustPressed(Uinput.Fire()) && hasGun) {
			if (ammo > 0) {				 
				if (!Global_2.SetVolumeToZero) {
					shoot.play();	                           
				}
				
			} else if (ammo <= 0) {
				 
				if (!Global_2.SetVolumeToZero) {
					hardClick.play(0.2f);
				}
			}
		}
		
		// Reload only raises isReloading and plays the sound here.
		if (Gdx.input.isKeyJustPressed(Uinput.Inventory())) {
			System.out.println("reload: ");
			isReloading = true;
			if (!Global_2.SetVolumeToZero) {
				sfx_reload.play();
			}
		}
		
		// Jumping inside handleInput clears isJumping before this check, so holding the key starts
		// a new jump in the same update that the last one ends. isJumped stays true for the whole
		// jump because it is only cleared on updates where isJumping is false; getState reads it
		// for the jump poses.
		if (Gdx.input.isKeyPressed(Uinput.Jump()) && !isJumping) {
			isJumped = true;
			isJumping = true;
			System.out.println("jump! " + isJumped);
			if (!Global_2.SetVolumeToZero) {
				sfx_jump.play();	                           
			}
		} else if (!isJumping) {
			isJumped = false;
		}
		
		// Ducking is refused while a jump is in progress and cleared as soon as the key is
		// released; handleInput reads isDucked on the next update to pick duckSpeed.
		if (Gdx.input.isKeyPressed(Uinput.Crouch()) && !isJumping) {
			isDucked = true;
			System.out.println("duck! " + isDucked);
		} else {
			isDucked = false;
		}
		
	} // end update
	
	/**
	 * Runs after handleInput, so rect has already moved this frame; clearing the flags changes the
	 * state getState picks, not the position, and the facing flags stay as they were.
	 */
	public void checkIfDead() {
		if (dead) {
			rmove = false;
			lmove = false;
			umove = false;
			dmove = false;
		}
	}
	
	/**
	 * Runs update, picks the state, then returns either a fixed region or the animation frame at
	 * _stateTimer. Walk cycles have two 0.1-second frames, so a timer of 0.15 shows the second
	 * frame and 0.2 the first again.
	 */
	public TextureRegion getFrame(float dt, OrthographicCamera camera) {
		
		update(dt, camera);
		
		TextureRegion region;//current texture region
		
		currentState = getState();
		
		switch(currentState) {
			case DYING:
				region = dying.getKeyFrame(_stateTimer, true);
				break;
			case WALKRIGHT:
				region = walkRight.getKeyFrame(_stateTimer, true);
				break;
			case WALKLEFT:
				region = walkLeft.getKeyFrame(_stateTimer, true);
				break;
			case WALKUP:
				region = walkUp.getKeyFrame(_stateTimer, true);
				break;
			case WALKDOWN:
				region = walkDown.getKeyFrame(_stateTimer, true);
				break;
				
			case DUCKLEFT:
				region = duckLeft;
				break;
			case DUCKRIGHT:
				region = duckRight;
				break;
			case DUCKUP:
				region = duckUp;
				break;
			case DUCKDOWN:
				region = duckDown;
				break;
				
			case JUMPLEFT:
				region = jumpLeft;
				break;
			case JUMPRIGHT:
				region = jumpRight;
				break;
			case JUMPUP:
				region = jumpUp;
				break;
			case JUMPDOWN:
				region = jumpDown;
				break;				
				
			case SHOOTWALKRIGHT:
				region = shootWalkRight.getKeyFrame(_stateTimer, true);
				break;
			case SHOOTWALKLEFT:
				region = shootWalkLeft.getKeyFrame(_stateTimer, true);
				break;
			case SHOOTWALKUP:
				region = shootWalkUp.getKeyFrame(_stateTimer, true);
				break;
			case SHOOTWALKDOWN:
				region = shootWalkDown.getKeyFrame(_stateTimer, true);
				break;
				
			case SHOOTDUCKLEFT:
				region = shootDuckLeft;
				break;
			case SHOOTDUCKRIGHT:
				region = shootDuckRight;
				break;
			case SHOOTDUCKUP:
				region = shootDuckUp;
				break;
			case SHOOTDUCKDOWN:
				region = shootDuckDown;
				break;	
				
			case SHOOTJUMPLEFT:
				region = shootJumpLeft;
				break;
			case SHOOTJUMPRIGHT:
				region = shootJumpRight;
				break;
			case SHOOTJUMPUP:
				region = shootJumpUp;
				break;
			case SHOOTJUMPDOWN:
				region = shootJumpDown;
				break;					
			
				
			case SHOOTSTANDLEFT:
				region = shootStandLeft;
				break;
			case SHOOTSTANDRIGHT:
				region = shootStandRight;
				break;
			case SHOOTSTANDUP:
				region = shootStandUp;
				break;
			case SHOOTSTANDDOWN:
				region = shootStandDown;
				break;	
			
			case STANDLEFT:
				region = standLeft;
				break;
			case STANDUP:
				region = standUp;
				break;
			case STANDDOWN:
				region = standDown;
				break;
			case STANDRIGHT:
			default:
				region = standRight;
				break;
		}
		
		// The timer advances only while the state is unchanged; any change resets it to 0 so a new
		// animation starts from its first frame.
		if(currentState != previousState) {
			isAnimationOver = false;
		}		
		if(!isAnimationOver && currentState == previousState) {
			_stateTimer = _stateTimer + dt;
		}
		else {
			_stateTimer = 0;
		}
		previousState = currentState;
		return region;
	}
	
	/**
	 * Checks flags in a fixed priority: dying, then gun with duck, gun with jump, gun diagonal
	 * walk, gun walk, gun stand, then the same groups without the gun, and finally STANDRIGHT.
	 * Within a group the movement flags are tested before the facing flags, so a held key
	 * outweighs the remembered facing.
	 */
	public State getState() { 
		
			if (isDying) {
				return State.DYING;
			} else if (hasGun && isDucked && lmove ) {
				return State.SHOOTDUCKLEFT;
			} else if (hasGun && isDucked && rmove) {
				return State.SHOOTDUCKRIGHT;
				
			} else if (hasGun && isDucked && umove) {
				return State.SHOOTDUCKUP;
			} else if (hasGun && isDucked && dmove) {
				return State.SHOOTDUCKDOWN;				
			} else if (hasGun && isDucked && l) {
				return State.SHOOTDUCKLEFT;
			} else if (hasGun && isDucked && r) {
				return State.SHOOTDUCKRIGHT;
			} else if (hasGun && isDucked && u) {
				return State.SHOOTDUCKUP;
			} else if (hasGun && isDucked && d) {
				return State.SHOOTDUCKDOWN;
				
			} else if (hasGun && isJumped && lmove) {
				return State.SHOOTJUMPLEFT;
			} else if (hasGun && isJumped && rmove) {
				return State.SHOOTJUMPRIGHT;
				
			} else if (hasGun && isJumped && umove) {
				return State.SHOOTJUMPUP;
			} else if (hasGun && isJumped && dmove) {
				return State.SHOOTJUMPDOWN;				
			} else if (hasGun && isJumped && l) {
				return State.SHOOTJUMPLEFT;
			} else if (hasGun && isJumped && r) {
				return State.SHOOTJUMPRIGHT;
			} else if (hasGun && isJumped && u) {
				return State.SHOOTJUMPUP;
			} else if (hasGun && isJumped && d) {
				return State.SHOOTJUMPDOWN;			
			
			
			
			} else if (hasGun && l && lmove && umove || hasGun && l && lmove && dmove) {
				return State.SHOOTWALKLEFT;
			} else if (hasGun && r && rmove && dmove || hasGun && r && rmove && umove) {
				return State.SHOOTWALKRIGHT;
			} else if (hasGun && u && umove && lmove || hasGun && u && umove && rmove) {
				return State.SHOOTWALKUP;
			} else if (hasGun && d && dmove && lmove || hasGun && d && dmove && rmove) {
				return State.SHOOTWALKDOWN;
				
			} else if (hasGun && lmove) {
				return State.SHOOTWALKLEFT;
			} else if (hasGun && rmove) {
				return State.SHOOTWALKRIGHT;
			} else if (hasGun && umove) {
				return State.SHOOTWALKUP;
			} else if (hasGun && dmove) {
				return State.SHOOTWALKDOWN;
				
			} else if (hasGun && l) {
				return State.SHOOTSTANDLEFT;
			} else if (hasGun && r) {
				return State.SHOOTSTANDRIGHT;
			} else if (hasGun && u) {
				return State.SHOOTSTANDUP;
			} else if (hasGun &&  d) {
				return State.SHOOTSTANDDOWN;
				
			} else if (isDucked && lmove) {
				return State.DUCKLEFT;
			} else if (isDucked && rmove) {
				return State.DUCKRIGHT;
			} else if (isDucked && umove) {
				return State.DUCKUP;
			} else if (isDucked && dmove) {
				return State.DUCKDOWN;
			} else if (isDucked && l) {
				return State.DUCKLEFT;
			} else if (isDucked && r) {
				return State.DUCKRIGHT;
			} else if (isDucked && u) {
				return State.DUCKUP;
			} else if (isDucked && d) {
				return State.DUCKDOWN;				
				
			} else if (isJumped && lmove) {
				return State.JUMPLEFT;
			} else if (isJumped && rmove) {
				return State.JUMPRIGHT;
			} else if (isJumped && umove) {
				return State.JUMPUP;
			} else if (isJumped && dmove) {
				return State.JUMPDOWN;
			} else if (isJumped && l) {
				return State.JUMPLEFT;
			} else if (isJumped && r) {
				return State.JUMPRIGHT;
			} else if (isJumped && u) {
				return State.JUMPUP;
			} else if (isJumped && d) {
				return State.JUMPDOWN;				
				
			} else if (l && lmove && umove || l && lmove && dmove) {
				return State.WALKLEFT;
			} else if (r && rmove && dmove || r && rmove && umove) {
				return State.WALKRIGHT;
			} else if (u && umove && lmove || u && umove && rmove) {
				return State.WALKUP;
			} else if (d && dmove && lmove || d && dmove && rmove) {
				return State.WALKDOWN;
			
			} else if (lmove) {
				return State.WALKLEFT;
			} else if (rmove) {
				return State.WALKRIGHT;
			} else if (umove) {
				return State.WALKUP;
			} else if (dmove) {
				return State.WALKDOWN;
				
			} else if (l) {
				return State.STANDLEFT;
			} else if (r) {
				return State.STANDRIGHT;
			} else if (u) {
				return State.STANDUP;
			} else if (d) {
				return State.STANDDOWN;
				
			} else {
				return State.STANDRIGHT; 
			}
	
	}

	/**
	 * Moves rect with the speed left from the previous update, then recomputes speed for the jump
	 * below and the next update. Because the keys are handled right, left, up, down, a later held
	 * key overrides the facing flags set by an earlier one.
	 */
	private void handleInput(float dt, OrthographicCamera camera) { // movement related
		
		// Movement passes false for isColl, so the collision branch in the Move methods is never
		// taken from here.
		if ((Gdx.input.isKeyPressed(Uinput.Right()))) {  
				
			MoveRight(speed,false, dt);
			l = false;
			r = true;
			u = false;
			d = false;
			rmove=true;
		} else {
			rmove = false;
		}
		
		if (Gdx.input.isKeyPressed(Uinput.Left())) {
			MoveLeft(speed,false, dt);
			l = true;
			r = false;
			u = false;
			d = false;
			lmove=true;
		} else {
			lmove = false;
		}
		
		if (Gdx.input.isKeyPressed(Uinput.Up())) {
			MoveUp(speed,false, dt);
			u = true;
			d = false;
			l = false;
			r = false;
			umove=true;
		} else {
			umove = false;
		}
		
		if (Gdx.input.isKeyPressed(Uinput.Down())) {
			MoveDown(speed,false, dt);
			u = false;
			d = true;
			l = false;
			r = false;
			dmove=true;
		} else {
			dmove = false;
		}		

		// While isDying is set, the death fall runs every frame on top of any key movement.
		if (isDying) {
			MoveFalling(speed,dt);
		}
		
		// Ducking overrides sprint, since its check comes after this one.
		if (Gdx.input.isKeyPressed(Uinput.Sprint())) {
			speed = sprintSpeed;
		} else {
			speed = normSpeed;
		}
		 
		if (isDucked) {
			speed = duckSpeed;
		}
		
		// Any horizontal plus vertical pair takes three quarters of the current base: sprint 600
		// becomes 450, duck 150 becomes 112.5, otherwise diagSpeed 225.
		if ((umove && lmove) || (umove && rmove) || (dmove && lmove) || (dmove && rmove) ) {
				
			if (speed.floatValue() == sprintSpeed) {
				speed = (sprintSpeed - (sprintSpeed/4));
			} else if (speed == duckSpeed) {
				speed = (duckSpeed - (duckSpeed/4));
			} else {
				speed = diagSpeed;
			}
			
		} else if (sprintSpeed != speed.floatValue() && duckSpeed != speed) {
			speed = normSpeed;
		}
		
		// Jumping uses the speed just computed, unlike the moves above, so sprinting during a jump
		// lengthens both its climb and its fall.
		if (isJumping) {
			Jumping(speed, dt);
		}
		
	}
	
	/**
	 * Rises at twice the given speed for the first fallUpTimer calls, playing the death sound on
	 * each of them, then falls at twice the speed on every later call; at 300 and dt 1/60 each
	 * step is 10 units, 100 up in total.
	 */
	public void MoveFalling(float speed, float dt) {
		
		if (fallUpTimer > 0) {
			rect.y = rect.y + (speed*2) * dt;
			fallUpTimer--;
			if (!Global_2.SetVolumeToZero) {
				death.play();
			}
		} else {	
		
			rect.y = rect.y - ((speed*2) * dt);
		}
		
	}
	
	/**
	 * The counter drops by one each frame instead of by time. Starting at jumpMax=10, the player
	 * rises for 10 frames and then falls for 10. When the counter reaches -10 it resets and the
	 * jump ends, so a jump lasts 20 frames and its height depends on frame rate.
	 */
	public void Jumping(float speed, float dt) {	
		
		// At speed 300 and dt 1/60 each step is 10 units, a 100-unit peak; the player lands back
		// at the start height only if speed and dt stay the same for all 20 steps.
		if (jumpingTimer > 0) {
			rect.y = rect.y + (speed*2) * dt;
		} else {	
		
			rect.y = rect.y - ((speed*2) * dt);
		}
		jumpingTimer = jumpingTimer - 1;
		if (jumpingTimer <= -(jumpMax)) {
			jumpingTimer = jumpMax;
			isJumping = false;
		}
	}
	
	/**
	 * When isColl is true rect stays put; otherwise x grows by speed times dt, e.g. 300 * 0.016 =
	 * 4.8 units.
	 */
	public void MoveRight(float speed, boolean isColl, float dt) {		
		
		if (isColl) {	
			rect.x = rect.x - 0; //does nothing
		} else {	
			rect.x += (speed * dt);
		}

	}
	
	/**
	 * Mirror of MoveRight; MoveUp and MoveDown do the same on y, where a larger y is higher up.
	 */
	public void MoveLeft(float speed, boolean isColl, float dt) {		
		
		if (isColl) {	
			rect.x = rect.x + 0; //does nothing
		} else {	
			rect.x -= (speed * dt);
		}

	}
	
	public void MoveUp(float speed, boolean isColl, float dt) {
		
		if (isColl) {	
			rect.y = rect.y - 0; //does nothing
		} else {	
			rect.y += (speed * dt);
		}

	}
	
	public void MoveDown(float speed, boolean isColl, float dt) {		
		
		if (isColl) {	
			rect.y = rect.y + 0; //does nothing
		} else {	
			rect.y -= (speed * dt);
		}

	}	
	
	/**
	 * Predicts the cell after one step in direction dr and returns true when LevelTmx.Map has no
	 * entry for it; any other dr returns false. The key is "column,row" from integer division by
	 * 900: x 1850, y 450, speed 300 and dt 0.016 give (1850 + 4) / 900 = 2 and 450 / 900 = 0, so
	 * the key is "2,0".
	 */
	public boolean GetTileYouWillBeOn(String dr, float dt) {
		
		if (dr == "right") {	
			// speed*dt is truncated to int before it is added, so a step under one unit does not
			// move the predicted cell.
			String _k = ""+ Math.abs( ((int) rect.x + ((int) (speed*dt))) / 900)  +","+Math.abs( ((int) rect.y) / 900);
			String c = getMapId(_k);
			if (c == "null") {
				return true;
			} else {
				return false;
			}
		}
		
		else if (dr == "left") {	
			String _k = ""+ Math.abs( ((int) rect.x - ((int) (speed*dt))) / 900)  +","+Math.abs( ((int) rect.y) / 900);
			String c = getMapId(_k);
			if (c == "null") {
				return true;
			} else {
				return false;
			}
		}
		
		else if (dr == "up") {	
			String _k = ""+ Math.abs( ((int) rect.x) / 900)  +","+Math.abs( ((int) (rect.y + ((int) (speed*dt)))) / 900);
			String c = getMapId(_k);
			if (c == "null") {
				return true;
			} else {
				return false;
			}
		}
		
		else if (dr == "down") {	
			String _k = ""+ Math.abs( ((int) rect.x) / 900)  +","+Math.abs( ((int) (rect.y - ((int) (speed*dt)))) / 900);
			String c = getMapId(_k);
			if (c == "null") {
				return true;
			} else {
				return false;
			}
		} 
		
		else {return false;}
		
	}
	
	/**
	 * Turns the map's integer code for a key into a terrain name: a missing key gives "null",
	 * codes 0 to 8 each have a name, and any other code gives "something else".
	 */
	public String getMapId(String _k) {
	    	
    	Integer _o;
    	String s;

    	_o = LevelTmx.Map.get(_k);
    	if (_o == null) { 
    	   s = "null";
    	} else {
    		if ( _o == 0) { 
    		   s = "water";
    		} else if (_o == 1) {
    		   s = "rock";
    		} else if (_o == 2) {
     		   s = "grass";
     		} else if (_o == 3) {
    		   s = "deep water";
    		} else if (_o == 4) {
     		   s = "deepest water";
     		} else if (_o == 5) {
      		   s = "dark rock";
      		} else if (_o == 6) {
       		   s = "snow";
       		} else if (_o == 7) {
        		   s = "sand";
        	} else if (_o == 8) {
        		   s = "lava";
	    	} else {
    		   s = "something else";
    		}
    	}
    	
    	return s;
    	
    }
	
	/**
	 * MathUtils.random with two ints includes both ends, so numberOfSounds picks among hurt
	 * through hurt6; with a number above 6, some calls draw a value that plays nothing. The draw
	 * happens even while the volume is off.
	 */
	public void playRandomHurtSound(int numberOfSounds) {
	    
	    int randomSound = MathUtils.random(1, numberOfSounds);

	    if (!Global_2.SetVolumeToZero) {
	        if (randomSound == 1) {
	        	hurt.play();
	        } else if (randomSound == 2) {
	        	hurt2.play();
	        } else if (randomSound == 3) {
	        	hurt3.play();
	        } else if (randomSound == 4) {
	        	hurt4.play();
	        } else if (randomSound == 5) {
	        	hurt5.play();
	        } else if (randomSound == 6) {
	        	hurt6.play();
	        }
	    }
	}
	
	/**
	 * Same selection as playRandomHurtSound over the six click clips, each played at volume 0.2.
	 */
	public void playRandomClickSound(int numberOfSounds) {
	    
	     int randomSound = MathUtils.random(1, numberOfSounds);

	     if (!Global_2.SetVolumeToZero) {
	        if (randomSound == 1) {
	        	click.play(0.2f);
	        } else if (randomSound == 2) {
	        	click2.play(0.2f);
	        } else if (randomSound == 3) {
	        	click3.play(0.2f);
	        } else if (randomSound == 4) {
	        	click4.play(0.2f);
	        } else if (randomSound == 5) {
	        	click5.play(0.2f);
	        } else if (randomSound == 6) {
	        	click6.play(0.2f);
	        }
	    }
	}
	
	
	/**
	 * Frees the loaded sounds and the sprite sheet.
	 */
	public void dispose() {
		// Every region and animation frame points into t1, so nothing returned by getFrame may be
		// drawn after this call.
		t1.dispose();
		shoot.dispose();
		death.dispose();
		hurt.dispose();
		hurt2.dispose();
		hurt3.dispose();
		hurt4.dispose();
		hurt5.dispose();
		hurt6.dispose();
		sfx_jump.dispose();
		sfx_reload.dispose();
		click.dispose();
		hardClick.dispose();
		click2.dispose();
		click3.dispose();
		click4.dispose();
		click5.dispose();
		click6.dispose();
		
	}

}
