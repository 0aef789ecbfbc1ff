/*
 * Kitten wanders the play area on a randomly chosen heading, follows a worker or circles the
 * player while carried, and picks a sprite frame for its state each time it is drawn. render tints
 * the batch with the kitten's random colour and draws what getFrame returns, so movement and
 * animation advance once per render call. getFrame reads getState first, then moves the kitten,
 * then selects the region. It keeps _stateTimer and previousState across calls so that walking
 * frames advance only while the state stays the same.
 */
package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

import java.util.UUID;

public class Kitten extends Sprite {
    public enum State {STANDLEFT, STANDRIGHT, WALKLEFT, WALKRIGHT, CARRIED, DYING}

    public State currentState;
    public State previousState;
    private Texture t1;
    private TextureRegion carried;
    private TextureRegion dying;
    private TextureRegion standLeft;
    private TextureRegion standRight;
    private Animation<TextureRegion> walkLeft;
    private Animation<TextureRegion> walkRight;
    public Color color;
    /**
     * Random per instance; getFrame links the kitten to any worker whose uuid field holds this
     * same value.
     */
    public UUID uuid = UUID.randomUUID();
    public Rectangle rect;
    private int _sw;
    private int _sh;
    private boolean isAnimationOver;
    private float _stateTimer;
    public boolean isDead;
    public boolean isCarried;
    /**
     * Checked by getState ahead of lmove and rmove, so either flag being set shows a standing
     * frame instead of a walk.
     */
    private boolean l;
    private boolean r;
    private boolean u;
    private boolean d;
    private boolean lmove;

    private boolean rmove;
    /**
     * Countdown until a new heading is drawn: refilled to 10–300 and cut by a random 0.001–2.0 per
     * free frame, so a heading lasts about 150 frames on average.
     */
    private float timer;
    private float speedX;
    private float speedY;
    public boolean isCarriedByPlayer;
    /**
     * Starts as a placeholder so the carried branch always has a rect to read before a matching
     * worker is found.
     */
    private Worker w = new Worker(0,0);

    private float angle;

    public Kitten(float _x, float _y) {
        rect = new Rectangle();
        rect.x = (int)_x;
        rect.y = (int)_y;
        rect.width = 32;
        rect.height = 32;

        _sw = 32;
        _sh = 32;

        t1 = new Texture(Gdx.files.internal("kitten.png"));
        dying = new TextureRegion(t1,3*_sw,0*_sh,_sw,_sh);
        carried = new TextureRegion(t1,2*_sw,0*_sh,_sw,_sh);
        standLeft = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
        // Same sheet cell as standLeft, mirrored horizontally for the right-facing pose.
        standRight = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
        standRight.flip(true,false);

        Array<TextureRegion> frames = new Array<TextureRegion>();
        TextureRegion r  = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
        TextureRegion r2 = new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh);
        r.flip(true,false);
        r2.flip(true,false);
        frames.add(r);
        frames.add(r2);
        // Right walk uses the two left-walk cells mirrored, at 0.1 s per frame, where walkLeft
        // uses 0.2 s.
        walkRight = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();
        frames.add(new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh));
        frames.add(new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh));
        walkLeft = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);

        // Each channel is at least 0.1, so the tint is never pure black.
        color = new Color(MathUtils.random(0.1f,1.0f),MathUtils.random(0.1f,1.0f),MathUtils.random(0.1f,1.0f),1);
        setBounds(0,0, _sw, _sh);
        setOriginCenter();
        setRegion(walkLeft.getKeyFrame(_stateTimer,true));
    }

    /**
     * Advances one frame of movement and returns the region for the state read at entry, so a
     * state change made during this call shows up on the next call.
     */
    public TextureRegion getFrame(Array<Worker> workers, Player player, float dt) {
        currentState=getState();

        if(!isDead){
            // Scans every worker, and the last one whose uuid matches becomes w.
            for(int i=0;i<workers.size;i++){
                if(workers.get(i).uuid==this.uuid){
                    w = workers.get(i);
                }
            }
            if(isCarried){
                // A dead carrier releases the kitten, but it is still placed on the worker for
                // this frame.
                if(w.isDead){
                    this.isCarried =false;
                }
                rect.x = w.rect.x;
                rect.y = w.rect.y+25;
            }
            if(isCarriedByPlayer){
                // Swirl offset: with swirlingObjects = 8, x stays within ±2 of the player and y
                // moves between player.y and player.y + 16, because the y term reduces to
                // swirlingObjects·(1 + sin).
                rect.x = player.rect.x+(player.swirlingObjects* MathUtils.cos((angle+MathUtils.random(0.1f,0.5f))))/4;
                rect.y = player.rect.y+player.swirlingObjects+(player.swirlingObjects/4f*MathUtils.sin((angle+MathUtils.random(0.1f,0.5f)))*4);
                angle+=0.06f; if(angle>=360){ angle=1; }
            }

            // A new heading is drawn only while the kitten is free and the countdown has run out.
            if(timer<=0 && !isCarried && !isCarriedByPlayer){
                timer = MathUtils.random(10f,300f);
                // Values 1–4 pick left, right, down or up at 0.5–1.0 px per frame, and 5–6 pick a
                // diagonal drift with both speeds positive.
                int rand = MathUtils.random(1,6);
                if(rand==1){
                    lmove=true; rmove=false; speedX = -MathUtils.random(0.5f,1.0f); speedY =0;
                }
                else if(rand==2){
                    lmove=false; rmove=true; speedX = MathUtils.random(0.5f,1.0f); speedY =0;
                }
                else if(rand==3){
                    lmove=false; rmove=true; speedX = 0; speedY = -MathUtils.random(0.5f,1.0f);
                }
                else if(rand==4){
                    lmove=true; rmove=false; speedX = 0; speedY = MathUtils.random(0.5f,1.0f);
                }
                else if(rand==5||rand==6){
                    int r = MathUtils.random(1,2);
                    if(r==1){ lmove=true; rmove=false; }
                    else { lmove=true; rmove=false; }
                    speedX = MathUtils.random(0.1f,1.0f); speedY = MathUtils.random(0.1f,1.0f);
                }
            }

            // Free movement only inside x (-832, 1632) and y (-932, 868); outside it, one branch
            // nudges the kitten back by a pixel per frame.
            if(rect.x>-800-_sw && rect.x<1600+_sw && rect.y>-900-_sh && rect.y<900-_sh){
                rect.x+=speedX; rect.y+=speedY;
            }
            else if(rect.x>=1600+_sw){
                rect.x-=1;
            }
            else if(rect.x<=-800-_sw){
                rect.x+=1;
            }
            else if(rect.y<=-900-_sh){
                rect.y+=1;
            }
            else if(rect.y>=900-_sh){
                rect.y-=1;
            }

            // Runs only while positive, so timer can end slightly negative, which still counts as
            // expired at the check above.
            if(timer>0){ timer-=MathUtils.random(0.001f,2.0f); }

        }


        TextureRegion region;
        switch (currentState){
            case STANDLEFT: region = standLeft; break;
            case STANDRIGHT: region = standRight; break;
            case CARRIED: region = carried; break;
            case DYING: region = dying; break;
            // Called with looping false, the walk plays once and then holds its last frame, since
            // _stateTimer keeps growing while the state is unchanged.
            case WALKLEFT: region = walkLeft.getKeyFrame(_stateTimer,false); break;
            case WALKRIGHT: region = walkRight.getKeyFrame(_stateTimer,false); break;
            default: region = standLeft; break;
        }

        if(currentState != previousState){
            isAnimationOver=false;
        }

        // The first frame in a new state resets _stateTimer to 0, and later frames in that state
        // add dt.
        if(isAnimationOver==false && currentState == previousState){
            _stateTimer+=dt;
        }
        else{
            _stateTimer = 0;
        }

        previousState = currentState;
        return region;
    }

    /**
     * Priority order: dead, then carried, then the standing flags, then the walk flags. With
     * nothing set it falls back to STANDLEFT.
     */
    public State getState(){
        if(isDead){
            return State.DYING;
        }
        else if(isCarried){
            return State.CARRIED;
        }
        else if(l){
            return State.STANDLEFT;
        }
        else if(r){
            return State.STANDRIGHT;
        }
        else if(lmove){
            return State.WALKLEFT;
        }
        else if(rmove){
            return State.WALKRIGHT;
        }
        else{
            return State.STANDLEFT;
        }
    }

    public void render(Agent game, Array<Worker> workers, Player player, float dt) {
        game.batch.setColor(this.color);
        game.batch.draw(getFrame(workers, player, dt),rect.x,rect.y);
    }

    /**
     * Frees the sheet texture that each kitten loads for itself in its constructor.
     */
    public void dispose() {
        t1.dispose();
    }
}
