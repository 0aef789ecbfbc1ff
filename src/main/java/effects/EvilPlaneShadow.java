/*
 * Draws a translucent black 400x300 plane silhouette that drifts steadily to the right. Each
 * render call tints the batch and draws the region from getFrame. getFrame also moves the
 * rectangle, so the plane advances only while it is being drawn. Unlike the projectile shadows, it
 * has no lifetime or reset. dispose releases the texture.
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
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

public class EvilPlaneShadow extends Sprite {
    public Color color;
    public Rectangle rect;
    public State currentState;
    public State previousState;
    public float speed = 100;
    public enum State {MAIN}
    private Texture t1;
    private int _sw;
    private int _sh;
    private boolean isAnimationOver;
    private float _stateTimer;
    private Animation<TextureRegion> main;
    private TextureRegion paused;
    private boolean isDead;

    public EvilPlaneShadow(float _x, float _y){
        rect = new Rectangle();
        // The start position is truncated to whole pixels, with no offset added.
        rect.x = (int) _x;
        rect.y = (int) _y;
        rect.width = 400;
        rect.height = 300;
        _sw = 400;
        _sh = 300;

        t1 = new Texture(Gdx.files.internal("evilPlane.png"));
        paused = new TextureRegion(t1, 0 * _sw ,0 * _sh,_sw,_sh);

        Array<TextureRegion> frames = new Array<>();
        // The animation has a single 400x300 frame from the top left of evilPlane.png, so its
        // timing never changes the picture.
        frames.add(new TextureRegion(t1, 0 * _sw,0 * _sh,_sw,_sh));

        main = new Animation<TextureRegion>(0.2f,frames, Animation.PlayMode.LOOP);

        color = new Color(0, 0, 0, 0.7f);
        // Sprite bounds stay at 0,0; the draw position comes from rect.
        setBounds(0,0,_sw,_sh);
        setOriginCenter();
        setRegion(main.getKeyFrame(_stateTimer,true));
    }

    public TextureRegion getFrame(OrthographicCamera camera, float dt) {

        currentState = getState();
        // Movement is scaled by dt: at 100 px/s, a 0.5 s frame moves the plane 50 px to the right.
        rect.x += speed * dt;

        TextureRegion region;
        switch (currentState){
            case MAIN:
                region = main.getKeyFrame(_stateTimer,true);
                break;
            default:
                region = main.getKeyFrame(_stateTimer,true);
                break;
        }
        // The first call sees a null previousState and zeroes the timer; afterwards dt
        // accumulates.
        if(currentState != previousState)
            isAnimationOver = false;
        if(isAnimationOver || currentState != previousState)
            _stateTimer = 0;
        else
            _stateTimer += dt;
        previousState = currentState;

        return  region;
    }
    public EvilPlaneShadow.State getState(){
        // Both branches return MAIN, so the state never changes after the first frame.
        if(!isDead)
            return EvilPlaneShadow.State.MAIN;
        else
            return EvilPlaneShadow.State.MAIN;
    }
    public void render(Agent game, OrthographicCamera camera, float dt) {
        // The 0.7 alpha black tint remains on the batch for any later draws that don't set their
        // own color.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt),rect.x,rect.y);

    }
    public void dispose(){
        t1.dispose();
    }
}
