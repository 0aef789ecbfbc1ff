/*
 * Animates a translucent black ball that, once armed, moves from an offset start point in a
 * direction computed from the start and target points, then snaps back after a fixed number of
 * updates. render tints the batch and draws the region returned by getFrame. getFrame calls update
 * first, so each draw also advances movement and the lifetime counter. Each instance starts dead,
 * and nothing in this class clears isDead or sets fired, so both have to be set from outside
 * before it moves. dispose releases the texture that the constructor loads.
 */
package effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

import u.UsefulMethods;

public class BallShadow extends Sprite {
    public Color color;
    public Rectangle rect;
    public State currentState;
    public State previousState;
    public Vector2 sp, ep, dir, initDir;
    public float dist, newDist;
    public float speed = 800, height = 100;
    public boolean isDead = true, fired;
    public enum State {MAIN}
    /**
     * Lifetime is counted in update calls, not seconds: 300 calls last about five seconds at 60
     * frames per second.
     */
    public final int BALLLIFE = 300;
    public int ballLife = BALLLIFE;
    public boolean firedOne;
    private Texture t1;
    private Color _color;
    private int _sw;
    private int _sh;
    private boolean isAnimationOver;
    private float _stateTimer;
    private Animation<TextureRegion> main;
    private float originX, originY;

    public BallShadow(float _x, float _y, float endingPointX, float endingPointY){
        rect = new Rectangle();
        // The cast truncates the start to whole pixels before the offset is added, while originX
        // keeps the fraction: _x = 10.6 gives rect.x = 40 but originX = 40.6.
        rect.x = (int) _x + 30;
        rect.y = (int) _y + 50;
        rect.width = 25;
        rect.height = 25;
        originX = _x + 30;
        originY = _y + 50;
        _sw = 25;
        _sh = 25;

        sp = new Vector2(_x, _y);
        ep = new Vector2(endingPointX, endingPointY);
        dir = GetDirection(sp, ep);
        initDir = GetDirection(sp, ep);
        dist = UsefulMethods.GetDistance(sp, ep);
        t1 = new Texture(Gdx.files.internal("ball.png"));

        Array<TextureRegion> frames = new Array<>();
        // Two 25x25 cells side by side in the top row of ball.png, at x 0 and x 25.
        frames.add(new TextureRegion(t1, 0 * _sw,0 * _sh,_sw,_sh));
        frames.add(new TextureRegion(t1, 1 * _sw,0 * _sh,_sw,_sh));

        main = new Animation<TextureRegion>(0.1f,frames, Animation.PlayMode.LOOP);
        // Animation copies the regions into its own array, so clearing this temporary list leaves
        // the animation intact.
        frames.clear();

        color = new Color(0, 0, 0, 0.7f);
        // The Sprite's own position stays at 0,0; render draws the region at rect instead, so
        // Sprite transforms play no part in drawing.
        setBounds(0,0,_sw,_sh);
        setOriginCenter();
        setRegion(main.getKeyFrame(_stateTimer,true));
    }

    public Vector2 GetDirection(Vector2 sp, Vector2 ep) {
        // ep keeps the end point; equal points give a zero vector.
        return UsefulMethods.GetDirection(sp, ep);
    }
    public void update(BallShadow.State cs, float dt){
        // While dead, update only prints; there is no movement and no countdown.
        if(isDead) {
            System.out.println("isdead: " + isDead);
        } else {
            if(fired) {
                // Displacement scales with dt, so speed is in pixels per second: with dir (1,0)
                // and dt 0.016 the ball moves 12.8 px.
                rect.x += dir.x * speed * dt;
                rect.y += dir.y * speed * dt;
            }

            if(ballLife > 0) ballLife -=1;
            // On expiry the ball is put back at its origin with a full lifetime, so the same
            // object can be armed again instead of being recreated.
            if(ballLife <= 0) {
                isDead = true;
                fired = false;
                ballLife = BALLLIFE;
                rect.x = originX;
                rect.y = originY;
            }

        }
    }
    public BallShadow.State getState(){
            return BallShadow.State.MAIN;
    }
    public TextureRegion getFrame(OrthographicCamera camera, float dt) {

        currentState = getState();
        update(currentState, dt);

        TextureRegion region;
        switch (currentState){
            case MAIN:
                // Passing false for looping makes libGDX play the animation once despite the LOOP
                // mode, so after 0.1 s it holds the second frame.
                region = main.getKeyFrame(_stateTimer,false);
                break;
            default:
                region = main.getKeyFrame(_stateTimer,false);
                break;
        }
        // On the first call previousState is null, which resets the timer to 0. After that the
        // state is always MAIN, so the timer keeps accumulating dt.
        if(currentState != previousState)
            isAnimationOver = false;
        if(isAnimationOver || currentState != previousState)
            _stateTimer = 0;
        else
            _stateTimer += dt;
        previousState = currentState;

        return  region;
    }
    public void render(Agent game, OrthographicCamera camera, float dt) {
        // The batch keeps this tint for every later draw until something else sets it.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt),rect.x,rect.y);
    }
    public void dispose(){
        t1.dispose();
    }
}
