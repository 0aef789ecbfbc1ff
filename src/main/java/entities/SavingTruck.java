/*
 * SavingTruck is a large 400×300 sprite that drives left at a fixed speed and loops a two-frame
 * animation while drawn. render draws the region from getFrame, which moves the truck by speed·dt
 * and picks a frame from _stateTimer. The timer grows by dt each call while the state stays the
 * same.
 */
package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

public class SavingTruck extends Sprite {
    public enum State {MAIN}
    public State currentState;
    public State previousState;
    private Texture t1;
    private TextureRegion paused;
    private Animation<TextureRegion> main;
    public Color color;
    public Rectangle rect;
    private int _sw;
    private int _sh;
    /**
     * Pixels per second; getFrame scales it by dt, so at dt = 0.016 the truck moves 1.6 px left
     * per frame.
     */
    public float speed=100;
    private boolean isAnimationOver;
    private float _stateTimer;
    private boolean isDead;

    public SavingTruck(float _x, float _y) {
        rect = new Rectangle();
        rect.x = (int)_x;
        rect.y = (int)_y;
        rect.width = 400;
        rect.height = 300;

        _sw = 400;
        _sh = 300;

        t1 = new Texture(Gdx.files.internal("savingTruck.png"));
        paused = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);

        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh));
        frames.add(new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh));
        // Two cells at 0.2 s each, so the frames alternate every 0.2 s and the cycle repeats every
        // 0.4 s.
        main = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);

        color = Color.WHITE;
        setBounds(0,0, _sw, _sh);
        setOriginCenter();
        setRegion(main.getKeyFrame(_stateTimer,true));
    }

    public TextureRegion getFrame(OrthographicCamera camera, float dt) {
        currentState=getState();

        // Moves before the frame is chosen, so position and animation advance together once per
        // render.
        rect.x-=speed*dt;

        TextureRegion region;
        switch (currentState){
            case MAIN: region = main.getKeyFrame(_stateTimer,true); break;
            default: region = main.getKeyFrame(_stateTimer,true); break;
        }

        if(currentState != previousState){
            isAnimationOver=false;
        }

        // On the first call previousState is null, which differs from MAIN, so the timer starts at
        // 0 and then accumulates dt.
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
     * Both branches return MAIN, so the truck has one state whether or not isDead is set.
     */
    public State getState(){
        if(!isDead){
            return State.MAIN;
        }
        else{
            return State.MAIN;
        }
    }

    public void render(Agent game, OrthographicCamera camera, float dt) {
        game.batch.setColor(this.color);
        game.batch.draw(getFrame(camera, dt),rect.x,rect.y);
    }

    public void dispose() {
        t1.dispose();
    }
}
