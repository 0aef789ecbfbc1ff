/*
 * Drives a stationary enemy that regularly launches three projectiles, an EnemyBall, a Drum and a
 * Beam, at the player, and shows a sprite frame that faces the player. Each render call goes
 * through getFrame. getFrame first runs update, which ticks the three fire countdowns and aims any
 * projectile whose countdown has run out. It then asks getState which facing or dying pose to show
 * and advances the animation clock. This agent owns the projectiles and their shadows: it sets
 * their start point, target point, direction and fired flags, and it releases them in dispose.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

import u.UsefulMethods;

public class EvilAgent extends Sprite
{
    public enum State {STANDLEFT, STANDRIGHT, STANDUP, STANDDOWN, WALKLEFT, WALKRIGHT, WALKUP, WALKDOWN, SHOOTSTANDLEFT, SHOOTSTANDRIGHT, SHOOTSTANDUP, SHOOTSTANDDOWN, SHOOTWALKLEFT, SHOOTWALKRIGHT, SHOOTWALKUP, SHOOTWALKDOWN, DYING};
    public State currentState;
    public State previousState;
    private Animation<TextureRegion> walkLeft;
    private Animation<TextureRegion> walkRight;
    private Animation<TextureRegion> walkUp;
    private Animation<TextureRegion> walkDown;
    private Animation<TextureRegion> shootWalkLeft;
    private Animation<TextureRegion> shootWalkRight;
    private Animation<TextureRegion> shootWalkUp;
    private Animation<TextureRegion> shootWalkDown;
    private TextureRegion standLeft;
    private TextureRegion standRight;
    private TextureRegion standUp;
    private TextureRegion standDown;
    private TextureRegion shootStandLeft;
    private TextureRegion shootStandRight;
    private TextureRegion shootStandUp;
    private TextureRegion shootStandDown;
    private Animation<TextureRegion> dying;
    private Texture t1;
    /**
     * Seconds spent in the current State; the looping animations read their frame from it, and it
     * drops back to 0 whenever the State changes.
     */
    private float _stateTimer;
    public Color color;
    public Float speed = 300F;
    public Rectangle rect;
    public ShapeRenderer sr;
    private boolean isAnimationOver;
    public boolean dead;
    public boolean rmove, lmove, umove, dmove;
    public boolean isDying;
    /**
     * These flags are static, so all four are shared by every EvilAgent; each constructor sets r
     * to true.
     */
    public static boolean r, l, u, d;
    private int _sw, _sh;
    protected int MoveBufferX = 0;
    protected int MoveBufferY = 0;
    /**
     * Counts the rising calls of MoveFalling. It starts at 10 and this class never restores it, so
     * an agent rises only once.
     */
    private int fallUpTimer = 10;
    private Sound death;
    private Sound hurt;
    private Sound click;   
    public int SpeedScale = 100;
    /**
     * Derived once from speed's starting value of 300 during field initialisation: normSpeed 300,
     * diagSpeed 300 - 75 = 225, sprintSpeed 600. Later changes to speed do not update them.
     */
    private float normSpeed = speed;
    private float diagSpeed = speed - (speed/4);
    private float sprintSpeed = speed * 2;

    
    // jumping animation variables
    private float jumpMax = 10;
    private float jumpingTimer = jumpMax;
    public boolean isJumping = false;
    
    // gun variables
    public static boolean firesGun = false;
    public static boolean outOfAmmo = true;
    
    Vector2 position = new Vector2();
    Vector2 velocity = new Vector2();
    
    Vector2 movement = new Vector2();
    Vector2 touch = new Vector2();
    Vector2 dir = new Vector2();
    
    Vector2 dirUp = new Vector2(0,1);
    Vector2 dirDown = new Vector2(0,-1);
    Vector2 dirLeft = new Vector2(-1,0);
    Vector2 dirRight = new Vector2(1,0);
    Vector2 dirRightUp = new Vector2(1,1);
    Vector2 dirRightDown = new Vector2(1,-1);
    Vector2 dirLeftUp = new Vector2(-1,1);
    Vector2 dirLeftDown = new Vector2(1,-1);
    
    
    public boolean hasGun;
    public boolean isReloading;
    /**
     * Also fixed when the object is built: 300 / 2 = 150.
     */
    private Float duckSpeed = speed / 2;
    
    public int ammoSize = 8;
    /**
     * Starts full, equal to ammoSize (8).
     */
    public int ammo = ammoSize;
    
    public EnemyBall enemyBall;
    public Drum drum;
    public Beam beam;
    
    //EnemyBall
    private boolean isFireEnemyBall;
    /**
     * Cleared together with isFireEnemyBall whenever the countdown runs out, so every shot moves
     * the ball back to the agent before aiming.
     */
    private boolean initOne;
    private float targetX;
    private float targetY;
    
    /**
     * Counts update calls, not seconds. The limit below is drawn once per instance, anywhere from
     * 50 to 1500 calls.
     */
    private int fireTimer;
    private int FireTimerMax = MathUtils.random(50, 1500);
    
    //Drum
    private int fireDrumTimer;
    /**
     * The drum and beam limits are also drawn once per instance. Their counters start at 0, so
     * both fire on the very first update.
     */
    private int FireDrumTimerMax = MathUtils.random(6000, 40000);
    
    // Beam
    private int fireBeamTimer;
    private int FireBeamTimerMax = MathUtils.random(6000, 50000);
    
    private boolean isFireDrum;
    private boolean initOneDrum;
    private boolean isFireBeam;
    private boolean initOneBeam;
    public boolean isSpinning;

    public EvilAgent(int _x, int _y)
    {
        rect = new Rectangle();
        
        rect.x = _x;
        rect.y = _y;
        rect.width = 32;
        rect.height = 32;
        
        // The ball countdown starts full, but isFireEnemyBall starts false, so the ball still
        // fires on the first update and the countdown is then reset.
        fireTimer = FireTimerMax;
       
        _sw = 32;
        _sh = 32;
        
        // Each projectile is created at the agent's spawn point, and update moves it back to the
        // agent each time it fires.
        enemyBall = new EnemyBall(_x, _y, _x, _y);
        drum = new Drum(_x, _y, _x, _y);
        beam = new Beam(_x, _y, _x, _y);
        
        position.set(rect.getX(), rect.getY());
        
        // Sounds are loaded separately for each instance and freed in dispose.
        death = Gdx.audio.newSound(Gdx.files.internal("sfx/death.ogg"));
        hurt = Gdx.audio.newSound(Gdx.files.internal("sfx/hurt.ogg"));
        click = Gdx.audio.newSound(Gdx.files.internal("sfx/click.ogg"));

        currentState = State.STANDRIGHT;
        previousState = State.STANDRIGHT;
        _stateTimer = 0;
        // The sheet is one row of sixteen 32x32 cells. Columns 0-3 hold standing left, right, up
        // and down; 4-7 the second walking frames; 8-11 the shooting stances; 12-15 their second
        // walking frames.
        t1 = new Texture(Gdx.files.internal("evilAgent.png"));

        standLeft = new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh);
        standRight = new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh);
        standUp = new TextureRegion(t1, 2 * _sw, 0 * _sh, _sw, _sh);
        standDown = new TextureRegion(t1, 3 * _sw, 0 * _sh, _sw, _sh);
        
        shootStandLeft = new TextureRegion(t1, 8 * _sw, 0 * _sh, _sw, _sh);
        shootStandRight = new TextureRegion(t1, 9 * _sw, 0 * _sh, _sw, _sh);
        shootStandUp = new TextureRegion(t1, 10 * _sw, 0 * _sh, _sw, _sh);
        shootStandDown = new TextureRegion(t1, 11 * _sw, 0 * _sh, _sw, _sh);

        // One scratch array is cleared and refilled for each two-frame, 0.1 s looping animation.
        // Each pairs a standing cell with the cell four columns to its right, for example cells 0
        // and 4 for walking left.
        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 4 * _sw, 0 * _sh, _sw, _sh));

        walkLeft = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);

        frames.clear();
        frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 5 * _sw, 0 * _sh, _sw, _sh));

        walkRight = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();
        frames.add(new TextureRegion(t1, 2 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 6 * _sw, 0 * _sh, _sw, _sh));

        walkUp = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);

       
        frames.clear();
        frames.add(new TextureRegion(t1, 3 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 7 * _sw, 0 * _sh, _sw, _sh));

        walkDown = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();
        frames.add(new TextureRegion(t1, 8 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 12 * _sw, 0 * _sh, _sw, _sh));

        shootWalkLeft = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();
        frames.add(new TextureRegion(t1, 9 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 13 * _sw, 0 * _sh, _sw, _sh));

        shootWalkRight = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();
        frames.add(new TextureRegion(t1, 10 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 14 * _sw, 0 * _sh, _sw, _sh));

        shootWalkUp = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();
        frames.add(new TextureRegion(t1, 11 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 15 * _sw, 0 * _sh, _sw, _sh));

        shootWalkDown = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();

        // The dying animation cycles through all sixteen cells at 0.2 s each, a 3.2 s loop.
        frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 2 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 3 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 4 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 5 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 6 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 7 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 8 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 9 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 10 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 11 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 12 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 13 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 14 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 15 * _sw, 0 * _sh, _sw, _sh));

        dying = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);
        
        frames.clear();


        // A copy, so changing this tint does not alter Color.WHITE itself.
        color = new Color(Color.WHITE);
        // The Sprite bounds stay at the origin; render draws at rect.x and rect.y instead.
        setBounds(0, 0, _sw, _sh);
        setRegion(standRight);
        
        r = true;
    }
    /**
     * Runs once per getFrame call. Each projectile follows the same cycle. Its countdown is
     * decremented, and both flags are cleared when it reaches 0. While the fire flag is clear, the
     * projectile is re-aimed from the agent to the player's current position and the countdown
     * restarts. With a limit of 50, the ball fires on call 1, then on calls 51, 101 and so on.
     * Neither dt nor camera affects this timing.
     */
    public void update(float dt, OrthographicCamera camera, Player player)
    {
          // Set on every call, so hasGun is true after any update whatever callers assigned.
          hasGun = true;

           // ENEMY FIRE BALL
          if(fireTimer > 0)
        {
            fireTimer--;
        }
        
        // Reaching 0 clears both flags, which makes the block below fire in the same call.
        if(fireTimer <= 0)
        {
            isFireEnemyBall = false;
            initOne = false;
        }
        
        if(!isFireEnemyBall)
        {
            //aim at player
            isFireEnemyBall = true;
            
            if(!initOne)
            {
                initOne = true;
                enemyBall.rect.x = rect.x;
                enemyBall.rect.y = rect.y;
                  enemyBall.shadow.rect.x = rect.x;
                enemyBall.shadow.rect.y = rect.y - 20;
            }
            
            // The start point is the agent's corner and the end point is the player's corner at
            // this moment. The shot aims where the player is now, not where the player will be.
            enemyBall.sp = new Vector2(rect.x, rect.y);
            enemyBall.ep = new Vector2(player.rect.x, player.rect.y);
            enemyBall.dir = UsefulMethods.GetDirection(enemyBall.sp, enemyBall.ep);
            
            enemyBall.isDead = false;
            enemyBall.fired = true;
            
            // enemy ball shadow
            
            Vector2 sps = new Vector2(rect.x, rect.y);
            // The shadow travels 20 units below the ball, from 20 below the agent to 20 below the
            // player.
            sps.y -= 20;
           
            Vector2 eps = new Vector2(player.rect.x, player.rect.y);
            eps.y -= 20;
            
            enemyBall.shadow.sp = sps;
          
            enemyBall.shadow.ep = eps;
            // The shadow's direction is computed from the ball's unshifted points. Both ends are
            // shifted by the same 20, so it matches the ball's direction.
            enemyBall.shadow.dir = UsefulMethods.GetDirection(enemyBall.sp, enemyBall.ep);
            enemyBall.shadow.isDead = false;
            enemyBall.shadow.fired = true;
            
  
            fireTimer = FireTimerMax;
        }
        
        // ENEMY FIRE DRUM
        if(fireDrumTimer > 0)
        {
            fireDrumTimer--;
        }
        
        if(fireDrumTimer <= 0)
        {
            isFireDrum = false;
            initOneDrum = false;
        }
        
        if(!isFireDrum)
        {
            //aim at player
            isFireDrum = true;
            
            // Unlike the ball and the beam, the drum has no shadow to reposition.
            if(!initOneDrum)
            {
                initOneDrum = true;
                drum.rect.x = rect.x;
                drum.rect.y = rect.y;
            }
            
            drum.sp = new Vector2(rect.x, rect.y);
            drum.ep = new Vector2(player.rect.x, player.rect.y);
            drum.dir = UsefulMethods.GetDirection(drum.sp, drum.ep);
            
            drum.isDead = false;
            drum.fired = true;
            
            // The drum waits between 6000 and 40000 update calls between shots, far longer than
            // the ball.
            fireDrumTimer = FireDrumTimerMax;
        }
        
                // ENEMY FIRE BEAM
        if(fireBeamTimer > 0)
        {
            fireBeamTimer--;
        }
        
        if(fireBeamTimer <= 0)
        {
            isFireBeam = false;
            initOneBeam = false;
        }
        
        if(!isFireBeam)
        {
            //aim at player
            isFireBeam = true;
            
            if(!initOneBeam)
            {
                initOneBeam = true;
                beam.rect.x = rect.x;
                beam.rect.y = rect.y;
                // The beam shadow is reset 20 units below the agent, matching the offset of its
                // path below.
                beam.shadow.rect.x = rect.x;
                beam.shadow.rect.y = rect.y - 20;
            }
            
            beam.sp = new Vector2(rect.x, rect.y);
            beam.ep = new Vector2(player.rect.x, player.rect.y);
            beam.dir = UsefulMethods.GetDirection(beam.sp, beam.ep);
            
            beam.isDead = false;
            beam.fired = true;
            
            Vector2 sps = new Vector2(rect.x, rect.y);
            sps.y -= 20;
           
            Vector2 eps = new Vector2(player.rect.x, player.rect.y);
            eps.y -= 20;
            
            beam.shadow.sp = sps;
  
            beam.shadow.ep = eps;
            beam.shadow.dir = UsefulMethods.GetDirection(beam.sp, beam.ep);
            beam.shadow.isDead = false;
            beam.shadow.fired = true;
            
            // The beam waits between 6000 and 50000 update calls between shots.
            fireBeamTimer = FireBeamTimerMax;
        }
    }

    /**
     * Returns the region for this frame. Because update runs first, each call also ticks the fire
     * countdowns, so calling getFrame twice in one frame makes the agent fire twice as often.
     */
    public TextureRegion getFrame(OrthographicCamera camera, float dt, Player player)
    {
        TextureRegion region;
        update(dt, camera, player);
        currentState = getState(player);
        
        switch(currentState)
        {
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
            case STANDLEFT:
                region = standLeft;
                break;
            case STANDUP:
                region = standUp;
                break;
            case STANDDOWN:
                region = standDown;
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
            case DYING:
                region = dying.getKeyFrame(_stateTimer, true);
                break;
            // STANDRIGHT has no case of its own and is drawn through this default.
            default:
                region = standRight;
                break;
        }
        
        if(currentState != previousState)
        {
            isAnimationOver = false;
        }
        
        // isAnimationOver is only ever set false in this class, so the clock grows by dt while the
        // State repeats and restarts at 0 when the State changes. The region was already picked
        // with the old clock value. Example: three calls in SHOOTSTANDRIGHT at dt 0.016, after
        // starting in STANDRIGHT, leave the clock at 0, then 0.016, then 0.032.
        if(!isAnimationOver && currentState == previousState)
        {
            _stateTimer = _stateTimer + dt;
        }
        else
        {
            _stateTimer = 0;
        }
        
        previousState = currentState;
        return region;
    }
    /**
     * Chooses a pose from the player's corner relative to the agent's corner. Dying or spinning
     * takes priority. Otherwise a player at or right of the agent gives SHOOTSTANDRIGHT, and the
     * vertical check runs only for a player to the left. With the agent at (100,100): player
     * (150,40) gives SHOOTSTANDRIGHT, (50,120) gives SHOOTSTANDUP, and (50,80) gives
     * SHOOTSTANDLEFT.
     */
    public State getState(Player player)
    {
        hasGun = true;
        
        if(isDying)
        {
            return State.DYING;
        }
        else if(isSpinning)
        {
            // Spinning reuses the dying animation.
            return State.DYING;
        }
        else if(player.rect.x >= rect.x)
        {
            return State.SHOOTSTANDRIGHT;
        }
        else if(player.rect.y >= rect.y)
        {
            return State.SHOOTSTANDUP;
        }
        else if(player.rect.x < rect.x)
        {
            return State.SHOOTSTANDLEFT;
        }
        else if(player.rect.y < rect.y)
        {
            return State.SHOOTSTANDDOWN;
        }
        
        return State.STANDRIGHT;
    }
    /**
     * Moves the agent up for the first 10 calls and down after that, both at twice the given
     * speed. With speed 100 and dt 0.016, each call shifts rect.y by 3.2. The death sound starts
     * on each rising call while sound is enabled, so up to ten copies can overlap.
     */
    public void MoveFalling(float speed, float dt)
    {
        if(fallUpTimer > 0)
        {
            rect.y += speed * 2 * dt;
            fallUpTimer--;
            if(!Global_2.SetVolumeToZero)
                death.play();
        }
        else
            rect.y -= 2 * speed * dt;
    }
            /**
             * Plays the single hurt sound unless the global mute flag Global_2.SetVolumeToZero is
             * set.
             */
            public void playRandomHurtSound()
    {
        if(!Global_2.SetVolumeToZero)
            hurt.play();
    }
        
            /**
             * Plays the click at 0.2 volume, also gated by the global mute flag.
             */
            public void playRandomClickSound()
        {
            if(!Global_2.SetVolumeToZero)
                click.play(.2f);
        }
    
    /**
     * Releases the sounds, the sprite sheet and the three projectiles.
     */
    public void dispose()
    {
        // Once these are disposed, the sounds and sheet can no longer be used, so render must not
        // be called afterwards.
        death.dispose();
        hurt.dispose();
        click.dispose();
        t1.dispose();
        enemyBall.dispose();
        drum.dispose();
        beam.dispose();
    }
        public void render(Agent game, OrthographicCamera camera, float dt, Player player)
        {
                // Draws the region at rect.x, rect.y at its own 32x32 size through the game's
                // batch, which must already be between begin and end.
                game.batch.draw(getFrame(camera, dt, player), rect.x, rect.y);
        }
}
