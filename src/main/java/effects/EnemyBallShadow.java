/*
 * Renders a translucent black enemy projectile that, once armed, travels slowly from an offset
 * start point in a direction computed from the start and target points, and resets after a long
 * update budget. render sets the tint and draws whatever getFrame returns. getFrame calls update
 * first, so position and lifetime advance only as often as the object is drawn. It begins dead,
 * and fired stays false until outside code changes it, because nothing here sets either flag to
 * the armed state. dispose frees the ball.png texture.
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

public class EnemyBallShadow extends Sprite {
    public Color color;
    public Rectangle rect;
    public State currentState;
    public State previousState;
    public Vector2 sp, ep, dir, initDir;
    public float dist, newDist;
    public float speed = 170, height = 100;
    public boolean isDead = true, fired;
    public enum State {MAIN}
    /**
     * Lifetime is counted in update calls: 3000 calls are about 50 seconds at 60 frames per
     * second.
     */
    public final int BALLLIFE = 3000;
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

    public EnemyBallShadow(float _x, float _y, float endingPointX, float endingPointY){
        rect = new Rectangle();
        // Truncation happens before the offset: _x = 5.9 puts rect.x at 35 while originX is 35.9.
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
        // The two animation frames are the 25x25 cells at x 0 and x 25 in the first row of
        // ball.png.
        frames.add(new TextureRegion(t1, 0 * _sw,0 * _sh,_sw,_sh));
        frames.add(new TextureRegion(t1, 1 * _sw,0 * _sh,_sw,_sh));

        main = new Animation<TextureRegion>(0.1f,frames, Animation.PlayMode.LOOP);
        // Animation holds its own copy of the regions, so the temporary list can be cleared.
        frames.clear();

        color = new Color(0, 0, 0, 0.7f);
        // Drawing uses rect, not the Sprite's position, which stays at 0,0.
        setBounds(0,0,_sw,_sh);
        setOriginCenter();
        setRegion(main.getKeyFrame(_stateTimer,true));
    }

    public Vector2 GetDirection(Vector2 sp, Vector2 ep) {
        // ep keeps the end point; equal points give a zero vector.
        return UsefulMethods.GetDirection(sp, ep);
    }
    public void update(EnemyBallShadow.State cs, float dt){
        // Nothing moves and nothing counts down while the projectile is dead.
        if(!isDead) {
            if(fired) {
                // At speed 170 and dt 0.016, a dir of (1,0) moves it 2.72 px per frame, so speed
                // is in pixels per second.
                rect.x += dir.x * speed * dt;
                rect.y += dir.y * speed * dt;
            }

            if(ballLife > 0) ballLife -=1;
            // When the budget reaches zero the projectile is disarmed, refilled and returned to
            // its origin, so it can be reused.
            if(ballLife <= 0) {
                isDead = true;
                fired = false;
                ballLife = BALLLIFE;
                rect.x = originX;
                rect.y = originY;
            }

        }
    }
    public EnemyBallShadow.State getState(){
            return EnemyBallShadow.State.MAIN;
    }
    public TextureRegion getFrame(OrthographicCamera camera, float dt) {

        currentState = getState();
        update(currentState, dt);

        TextureRegion region;
        switch (currentState){
            case MAIN:
                // Passing false switches the animation to one-shot play despite LOOP, so it holds
                // its last frame after 0.1 s.
                region = main.getKeyFrame(_stateTimer,false);
                break;
            default:
                region = main.getKeyFrame(_stateTimer,false);
                break;
        }
        // previousState is null only on the first call, which zeroes the timer; because the state
        // is always MAIN, every later call adds dt.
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
        // setColor persists on the shared batch, so later draws are tinted too unless they set
        // their own color.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt),rect.x,rect.y);
    }
    public void dispose(){
        t1.dispose();
    }
}
