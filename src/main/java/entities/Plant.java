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

/**
 * Plant stays in the ground, rides on a worker or circles the player, and can die in place or
 * while carried, with a two-frame wilting animation for each case. render draws the region from
 * getFrame, which reads getState, moves the plant while it is not dead, turns isDying into isDead
 * and then picks the frame. _stateTimer and previousState persist between calls so the dying
 * animation restarts whenever the state changes.
 */
public class Plant extends Sprite {
    public enum State {INGROUND, CARRIED, DYINGINGROUND, DYINGCARRIED}
    public State currentState;
    public State previousState;
    private Texture t1;
    private TextureRegion inGround;
    private TextureRegion carried;
    private Animation<TextureRegion> dyingInGround;
    private Animation<TextureRegion> dyingCarried;
    public Color color;
    public Rectangle rect;
    private int _sw;
    private int _sh;
    private boolean isAnimationOver;
    private float _stateTimer;
    public boolean isCarried;
    public boolean isCarriedByPlayer;
    public boolean isDead;
    public UUID uuid = UUID.randomUUID();
    /**
     * Placeholder carrier so the carried branch has a rect before a matching worker is found.
     */
    Worker w = new Worker(0,0);
    public boolean isDying;
    private float angle;

    public Plant(float _x, float _y) {
        rect = new Rectangle();
        rect.x = (int)_x;
        rect.y = (int)_y;
        rect.width = 32;
        rect.height = 32;

        _sw = 32;
        _sh = 32;

        t1 = new Texture(Gdx.files.internal("plant.png"));
        inGround = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
        carried = new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh);

        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(t1,2*_sw,0*_sh,_sw,_sh));
        frames.add(new TextureRegion(t1,3*_sw,0*_sh,_sw,_sh));
        // Wilting frames are sheet cells 2–3 for a grounded plant and cells 4–5 for a carried one,
        // at 0.2 s each.
        dyingInGround = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);
        frames.clear();
        frames.add(new TextureRegion(t1,4*_sw,0*_sh,_sw,_sh));
        frames.add(new TextureRegion(t1,5*_sw,0*_sh,_sw,_sh));
        dyingCarried = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);

        // No tint: plants draw with their texture colours.
        color = Color.WHITE;
        setBounds(0,0, _sw, _sh);
        setOriginCenter();
        setRegion(inGround);
    }

    /**
     * The state is read before isDying is turned into isDead, so the dying frames appear one call
     * after isDying is set.
     */
    public TextureRegion getFrame(Array<Worker> workers, Player player, float dt) {
        currentState=getState();

        if(!isDead){
            // The last worker with a matching uuid becomes the carrier.
            for(int i=0;i<workers.size;i++){
                if(workers.get(i).uuid==this.uuid){
                    w = workers.get(i);
                }
            }
            if(isCarried){
                if(w.isDead){
                    this.isCarried =false;
                }
                // Rides 25 px above the worker's rect.
                rect.x = w.rect.x;
                rect.y = w.rect.y+25;
            }
            if(isCarriedByPlayer){
                // With swirlingObjects = 8, x stays within ±2 of the player and y runs from
                // player.y to player.y + 16.
                rect.x = player.rect.x+(player.swirlingObjects* MathUtils.cos((angle+MathUtils.random(0.1f,0.5f))))/4;
                rect.y = player.rect.y+player.swirlingObjects+(player.swirlingObjects/4f*MathUtils.sin((angle+MathUtils.random(0.1f,0.5f)))*4);
                angle+=0.06f; if(angle>=360){ angle=1; }
            }
        }

        // Once isDead is set, the movement block above is skipped, so a plant that dies while
        // carried stays where it was last placed.
        if(isDying){
            isDead=true;
        }

        TextureRegion region;
        switch (currentState){
            case INGROUND: region = inGround; break;
            case CARRIED: region = carried; break;
            // Non-looping lookup: after 0.4 s in a dying state the second wilting frame is held.
            case DYINGINGROUND: region = dyingInGround.getKeyFrame(_stateTimer,false); break;
            case DYINGCARRIED: region = dyingCarried.getKeyFrame(_stateTimer,false); break;
            default: region = inGround; break;
        }

        if(currentState != previousState){
            isAnimationOver=false;
        }

        // The first call in a new state resets the timer to 0, and later calls add dt.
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
     * The combined carried-and-dead case is tested first, because the plain carried and dead
     * checks would otherwise match it.
     */
    public State getState(){
        if(isCarried&&isDead){
            return State.DYINGCARRIED;
        }
        else if(isCarried) {
            return State.CARRIED;
        }
        else if(isDead){
            return State.DYINGINGROUND;
        }
        return State.INGROUND;
    }

    public void render(Agent game, Array<Worker> workers, Player player, float dt) {
        game.batch.setColor(this.color);
        game.batch.draw(getFrame(workers, player, dt),rect.x,rect.y);
    }

    public void dispose() {
        t1.dispose();
    }
}
