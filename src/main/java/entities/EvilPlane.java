/*
 * Draws a large 400x300 plane that slides steadily to the right. render tints the game's batch
 * with color and then draws the region from getFrame. getFrame moves rect by speed times dt on
 * each call and advances a single-frame looping animation.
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

import effects.EvilPlaneShadow;

public class EvilPlane extends Sprite {

    public enum State {
        MAIN
    };
    public State currentState;
    public State previousState;
    private Texture t1;
    private TextureRegion paused;
    private Animation<TextureRegion> main;
    public Color color;
    public Rectangle rect;
    private int _sw, _sh;
    /**
     * Units per second; at 100 and dt 0.016, each call moves the plane 1.6 to the right.
     */
    public float speed = 100;
    private boolean isAnimationOver;
    private float _stateTimer;
    private boolean isDead;
    /**
     * Created at (0,0) and freed in dispose; this class neither moves nor draws it.
     */
    public EvilPlaneShadow evilPlaneShadow;

    public EvilPlane(float _x, float _y) {
        rect = new Rectangle();

        rect.x = (int) _x;
        rect.y = (int) _y;
        rect.width = 400;
        rect.height = 300;

        _sw = 400;
        _sh = 300;
        evilPlaneShadow = new EvilPlaneShadow(0, 0);

        t1 = new Texture(Gdx.files.internal("evilPlane.png"));
        paused = new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh);

        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
        main = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);

        // This holds the Color.WHITE instance itself, not a copy.
        color = Color.WHITE;
        setBounds(0, 0, _sw, _sh);
        setOriginCenter();
        setRegion(main.getKeyFrame(_stateTimer, true));

    }

    public TextureRegion getFrame(OrthographicCamera camera, float dt) {
        currentState = getState();

        // The move happens inside getFrame, so every getFrame call moves the plane, not only calls
        // made through render.
        rect.x += speed * dt;

        TextureRegion region;

        switch (currentState) {
            case MAIN:
                region = main.getKeyFrame(_stateTimer, true);
                break;
            default:
                region = main.getKeyFrame(_stateTimer, true);
                break;

        }
        if (currentState != previousState) {
            isAnimationOver = false;
        }

        if (!isAnimationOver && currentState == previousState) {
            _stateTimer = _stateTimer + dt;
        } else {
            _stateTimer = 0;
        }

        previousState = currentState;

        return region;
    }

    /**
     * Both branches return MAIN, so after the first call the state never changes and the clock
     * only grows.
     */
    public State getState() {
        if (isDead == false) {
            return State.MAIN;
        } else {
            return State.MAIN;
        }
    }

    public void render(Agent game, OrthographicCamera camera, float dt) {
        // The tint stays set on the shared batch for whatever is drawn after the plane.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
    }

    public void dispose() {
        t1.dispose();
        evilPlaneShadow.dispose();
    }
}
