/*
 * Models one worker sprite that walks toward the nearest plant, person or kitten that is neither
 * carried nor dead, or toward a point above the harvester while holding, and draws the matching
 * animation frame. render calls getFrame, which first runs Update to advance movement or the dying
 * countdown and then picks a frame from getState and the running state timer. Each render call is
 * therefore also one simulation step. Update only recomputes its heading every walkTimerMax calls,
 * using getClosestEnemy to fill targetX and targetY. Each instance loads its own texture and death
 * sound, which dispose releases.
 */
package entities;

import Global.Global_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import u.UsefulMethods;

public class Worker extends Sprite {

	public enum State {
		WALKLEFT,
		WALKRIGHT,
		HOLDLEFT,
		HOLDRIGHT,
		DYING
	}

	/**
	 * Drawn once per instance at construction, so workers differ in timing; CANHITTIMERMAX and
	 * REFRESHTIMERMAX become the starting values of canHitTimer and refreshTimer.
	 */
	private final int SEEKTIME = MathUtils.random(70, 250);
	private final int REALSEEKTIME = MathUtils.random(270, 450);
	private final int CANHITTIMERMAX = MathUtils.random(500, 800);
	private final int REFRESHTIMERMAX = MathUtils.random(200, 300);
	public State currentState;
	public State previousState;
	private Animation<TextureRegion> walkLeft;
	private Animation<TextureRegion> walkRight;
	private Animation<TextureRegion> holdLeft;
	private Animation<TextureRegion> holdRight;
	private Animation<TextureRegion> dying;
	private Texture texture;
	public Color color;
	public Rectangle rect;
	public boolean isMain = true;
	public boolean isDead = false;
	public int _isDeadTimer;

	private int _sw;
	private int _sh; 
	private float speed;
	
	/**
	 * ep holds the target point only until GetDirection runs, because that call normalizes it in
	 * place; afterwards ep and dir refer to the same unit vector.
	 */
	public Vector2 sp = new Vector2( 0, 0 );
	public Vector2 ep = new Vector2( 0, 0 );
	private Vector2 dir = new Vector2( 0, 0 );
	public boolean isWait = true;
	public boolean getDir;
	public boolean isCollidingWithHamsterWheel;
	public boolean isCollidingWithPlayer;
	public boolean isCollidingWithCore;
	public boolean isCollidingWithTurret;
	public boolean isCollidingWithBall;
	
	private float _stateTimer;
    private boolean isAnimationOver;
    public boolean isDying;
    private boolean left;
    private boolean right;
    private boolean up;
    private boolean down;
    public boolean canHit = true;
    public int canHitTimer = CANHITTIMERMAX;
    
    public boolean refreshed = true;
    public int refreshTimer = REFRESHTIMERMAX;
    
    private int fallUpTimer;
    
    private Sound death;
    
    /**
     * Counted down once per Update call while isDying, so the worker stays in the dying state for
     * 50 updates before isDead is set.
     */
    public int isDyingTimer = 50;
    public boolean playOnce;
    
    /**
     * Seconds per animation frame: the two-frame walk and hold loops cycle every 0.4 s, and the
     * eight-frame dying loop cycles every 1.6 s.
     */
    private float aSpd = 0.2f;
    
    private float targetX;
    private float targetY;
    
    public boolean isHolding;
    
    public UUID uuid = UUID.randomUUID();
    
    private String isCollidingWithKitten;
    private String isCollidingWithPlant;
    private String isCollidingWithPerson;
    private String isCollidingWithHarvester;
    
    /**
     * Starts at 0, so the first Update picks a target at once; after that the heading is
     * recomputed every 20 updates and kept in between.
     */
    private int walkTimer;
    private int walkTimerMax = 20;
    
	public Worker( int _x, int _y ) {
		
		rect = new Rectangle();
		rect.x = _x;
		rect.y = _y;
		rect.width = 32;
		rect.height = 32;
		
        _sw = 32;
        _sh = 32;

        currentState = State.WALKRIGHT;
        previousState = State.WALKRIGHT;
        _stateTimer = 0;

        // Loaded per worker rather than shared, which is why dispose must be called on each
        // instance.
        texture = new Texture(  Gdx.files.internal("worker.png") );
        death = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));
        // Units per second; Update scales it by dt, so at speed 100 and dt 0.016 a worker moves
        // 1.6 units along dir per update.
        speed = MathUtils.random( 50f, 200f );
        
        Array<TextureRegion> frames = new Array<TextureRegion>();

        // Walking Left
        frames.add(new TextureRegion( texture, 0*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 2*_sw, 0*_sh, _sw, _sh ) );
        walkLeft = new Animation<TextureRegion>( aSpd, frames, Animation.PlayMode.LOOP);
        frames.clear();

        // Walking Right
        frames.add(new TextureRegion( texture, 1*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 3*_sw, 0*_sh, _sw, _sh ) );
        walkRight = new Animation<TextureRegion>( aSpd, frames, Animation.PlayMode.LOOP);
        frames.clear();

        // Walking Left Hold
        frames.add(new TextureRegion( texture, 4*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 6*_sw, 0*_sh, _sw, _sh ) );
        holdLeft = new Animation<TextureRegion>( aSpd, frames, Animation.PlayMode.LOOP);
        frames.clear();

        // Walking Right Hold
        frames.add(new TextureRegion( texture, 5*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 7*_sw, 0*_sh, _sw, _sh ) );
        holdRight = new Animation<TextureRegion>( aSpd, frames, Animation.PlayMode.LOOP);
        frames.clear();
        
        // Dying
        frames.add(new TextureRegion( texture, 0*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 1*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 2*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 3*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 4*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 5*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 6*_sw, 0*_sh, _sw, _sh ) );
        frames.add(new TextureRegion( texture, 7*_sw, 0*_sh, _sw, _sh ) );
        // Reuses all eight 32-pixel frames of the sheet's row in order, x from 0 to 224.
        dying = new Animation<TextureRegion>( aSpd, frames, Animation.PlayMode.LOOP);
        frames.clear();

        color = new Color( MathUtils.random(0.2f,1.0f), MathUtils.random(0.2f,1.0f), MathUtils.random(0.2f,1.0f), 1.0f );
       
        // Sprite bounds stay at the origin; render draws the region at rect.x and rect.y instead
        // of the sprite position.
        setBounds( 0, 0, _sw, _sh );
        setOriginCenter();
        setRegion( walkRight.getKeyFrame(_stateTimer, true) );
	}
	
	public Vector2 GetDirection( Vector2 sp, Vector2 ep ) {
		
		// sub and nor change ep itself and return it, so the caller's ep is overwritten; when sp
		// equals ep the zero vector stays zero and the worker stands still until the next
		// retarget.
		return ep.sub( sp ).nor();
	}
	
	public void Update( float dt, Array<Plant> plants, Array<Person> peoples, Array<Kitten> kittens, Harvester harvester ) {
		
		// Dying phase: play the death sound once per death unless muted, then count down; once the
		// counter reaches 0 the next call falls through and sets isDead.
		if( isDying && isDyingTimer > 0 ) {
			if( !Global_2.SetVolumeToZero && !playOnce ) {
				playOnce = true;
				death.play( 1.0f );
			}
			isDyingTimer --;
		} else {
			if( isDying && isDyingTimer <= 0 ) isDead = true;
			if( isDead ) {
				// A dead worker is moved to a random spot within 400 units of the origin on every
				// call, and clearing playOnce lets a later death play the sound again.
				rect.x = MathUtils.random(-400, 400);
				rect.y = MathUtils.random(-400, 400);
				playOnce = false;
			}
			else {

				if( walkTimer <= 0 ) {
					walkTimer = walkTimerMax;
					// Rebuilt from the current position on each retarget, so the direction points
					// from where the worker is now.
					sp = new Vector2( rect.x, rect.y );
					
					if(!isHolding) {
						// The target comes back through targetX and targetY, which keep their
						// previous values (0,0 at first) when getClosestEnemy finds no entry.
						getClosestEnemy( plants, peoples, kittens, harvester );
						ep = new Vector2( targetX, targetY );
						dir = GetDirection( sp, ep );
					} else {
						// While holding, aim at the harvester's rect position raised by a random
						// 100 to 200 units, rerolled on each retarget.
						ep = new Vector2( harvester.rect.x, harvester.rect.y + MathUtils.random( 100, 200 ) );
						dir = GetDirection( sp, ep );
					}
				}
				if( walkTimer > 0 ) walkTimer --;
				// Movement applies on every live update, including those between retargets.
				rect.x += ( dir.x * speed * dt );
				rect.y += ( dir.y * speed * dt );
			}
		}
		getCorrectWalkingAnimation( dt );
	}	
	
	/**
	 * Scans plants, then people, then kittens, keeping the nearest candidate that is neither
	 * carried nor dead; the strict less-than means that on equal distances the earlier-scanned
	 * candidate wins.
	 */
	private Vector2 getClosestEnemy( Array<Plant> plants, Array<Person> peoples, Array<Kitten> kittens, Harvester harvester ) {
		float closestDistance = 1000000;
		Vector2 _sp = new Vector2( rect.x, rect.y );
		Vector2 _ep = new Vector2( ep.x, ep.y );
		HashMap<Float, Vector2> _distances = new HashMap<Float, Vector2>();
		Vector2 td;

		for( Iterator<Plant> plantIter = plants.iterator(); plantIter.hasNext(); ) {
			Plant plant = plantIter.next();
			// This writes the field ep, not a local, so after the scan ep holds the last item
			// visited.
			ep = new Vector2( plant.rect.x, plant.rect.y );
			float dist = UsefulMethods.GetDistance( _sp, ep );
			if( dist < closestDistance && !plant.isCarried && !plant.isDead ) {
				closestDistance = dist;
				_ep = ep;
			}
			// Stores the best distance so far with its point, so the smallest key maps to the
			// overall winner; if nothing qualifies, key 1000000 maps to the copy of ep taken on
			// entry.
			_distances.put( closestDistance, _ep );
		}

		for( Iterator<Person> personIter = peoples.iterator(); personIter.hasNext(); ) {
			Person person = personIter.next();
			ep = new Vector2( person.rect.x, person.rect.y );
			float dist = UsefulMethods.GetDistance( _sp, ep );
			if( dist < closestDistance && !person.isCarried && !person.isDead ) {
				closestDistance = dist;
				_ep = ep;
			}
			_distances.put( closestDistance, _ep );
		}

		for( Iterator<Kitten> kittenIter = kittens.iterator(); kittenIter.hasNext(); ) {
			Kitten kitten = kittenIter.next();
			ep = new Vector2( kitten.rect.x, kitten.rect.y );
			float dist = UsefulMethods.GetDistance( _sp, ep );
			if( dist < closestDistance && !kitten.isCarried && !kitten.isDead ) {
				closestDistance = dist;
				_ep = ep;
			}
			_distances.put( closestDistance, _ep );
		}
		
		for( Float key : _distances.keySet() ) 
			if( key < closestDistance ) closestDistance = key;
		
		// With all three arrays empty the map is empty and get returns null, so the targets are
		// left unchanged and only the harvester position is returned.
		td = _distances.get( closestDistance );
		
		if( !isEmpty( td ) )
			setTargetToClosestItem( td.x, td.y );
		else {
			td = new Vector2( harvester.rect.x, harvester.rect.y );
		}
		
		return td;
	}
	
	private boolean isEmpty( Vector2 v ) {
		
		if( v == null ) return true;
		else return false;
	}
	
	private void setTargetToClosestItem( float _x, float _y ) {
		targetX = _x;
		targetY = _y;
	}
	
    private void getCorrectWalkingAnimation( float dt ) {
     	
 		// Facing depends on Global_2.P.x relative to this worker, not on dir; equal x counts as
 		// facing left.
 		if( Global_2.P.x > rect.x ) {
 			right = true;
 			left = false;
 		} else if( Global_2.P.x <= rect.x ) {
 			left = true;
 			right = false;
 		}
    }
	
	public TextureRegion getFrame( float dt, Array<Plant> plants, Array<Person> peoples, Array<Kitten> kittens, Harvester harvester ) {
		
		TextureRegion region;
		
		// Update runs before the state is read, so the frame reflects this step's dying flag and
		// facing.
		Update( dt, plants, peoples, kittens, harvester );
		
		currentState = getState();
        switch ( currentState ) {
        case WALKRIGHT: region = walkRight.getKeyFrame( _stateTimer, true ); break;
        case WALKLEFT : region = walkLeft.getKeyFrame( _stateTimer, true ); break;
        case HOLDLEFT: region = holdLeft.getKeyFrame( _stateTimer, true ); break;
        case HOLDRIGHT: region = holdRight.getKeyFrame( _stateTimer, true ); break;
        case DYING: region = dying.getKeyFrame( _stateTimer, true ); break;

        default: region = walkRight.getKeyFrame( _stateTimer, true ); break;
        }

        // A state change restarts _stateTimer at 0 so the new animation begins at its first frame;
        // otherwise dt accumulates. The frame above was taken with the timer as it stood before
        // this step.
        if (currentState != previousState)
        	isAnimationOver = false;
        if ( !isAnimationOver && currentState == previousState )
        	_stateTimer = _stateTimer + dt;
        else _stateTimer = 0.f;
        previousState = currentState;

        return region;
	}
	
	/**
	 * Uses the speed argument, not the field, at double rate. It rises while fallUpTimer is
	 * positive, playing the death sound on each such call unless muted, and otherwise falls.
	 */
	public void MoveFalling( float speed, float dt ) {
		
		if( fallUpTimer > 0 ) { 
			rect.y += speed * 2 * dt;
			fallUpTimer--;
			if( !Global_2.SetVolumeToZero )
				death.play();
		} else {
			rect.y -= speed * 2 * dt;
		}
	}
	
	/**
	 * Dying overrides everything and holding selects the hold pair. Up maps to the right-facing
	 * and down to the left-facing animation, and with no direction flag set it defaults to
	 * WALKRIGHT.
	 */
	public State getState() {
		
		if( isDying ) return State.DYING;
		if( isHolding && right ) return State.HOLDRIGHT;
		else if( isHolding && left ) return State.HOLDLEFT;
		else if( isHolding && up  ) return State.HOLDRIGHT;
		else if( isHolding && down  ) return State.HOLDLEFT;
		else if( right ) return State.WALKRIGHT;
		else if( left ) return State.WALKLEFT;
		else if( up ) return State.WALKRIGHT;
		else if( down ) return State.WALKLEFT;
		else return State.WALKRIGHT;
	}
	
	/**
	 * Frees the sound and the texture loaded per instance in the constructor.
	 */
	public void dispose() {
		
		death.dispose();
		texture.dispose();
	}
	
	public void render( Agent game, float dt, Array<Plant> plants, Array<Person> peoples, Array<Kitten> kittens, Harvester harvester ) {

		// Drawing at rect.x and rect.y ties the visible position to the collision rectangle;
		// calling render more than once per frame would also step the worker more than once.
		game.batch.draw( getFrame( dt, plants, peoples, kittens, harvester ), rect.x, rect.y );
	}
}
