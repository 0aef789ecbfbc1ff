/*
 * Draws a 400x300 harvester with a two-frame animation and moves it along a direction supplied by
 * the caller. render tints the shared batch and draws getFrame's region at rect. getFrame shifts
 * rect by dir times speed times dt while isMoving is true and isDead is false, then advances the
 * animation clock.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

public class Harvester extends Sprite {

    public enum State {
        MAIN
    };
    public State currentState;
    public State previousState;
    private Texture t1;
    private TextureRegion paused;
    private Animation<TextureRegion> main;
    public Color color;
    public Rectangle rect = new Rectangle();
    private int _sw, _sh;
    private boolean isAnimationOver;
    private float _stateTimer;
    private boolean isDead;
    /**
     * Null until a caller assigns it; it must be set before isMoving is turned on, or getFrame
     * fails on dir.x.
     */
    public Vector2 dir;
    /**
     * Defaults to 0, which leaves the harvester still even while isMoving is true.
     */
    public int speed;
    public boolean isMoving;

    public Harvester(float _x, float _y) {

        rect.x = (int) _x;
        rect.y = (int) _y;
        rect.width = 400;
        rect.height = 300;

        _sw = 400;
        _sh = 300;

        t1 = new Texture(Gdx.files.internal("harvester.png"));
        paused = new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh);

        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.add(new TextureRegion(t1, 0 * _sw, 0 * _sh, _sw, _sh));
        frames.add(new TextureRegion(t1, 1 * _sw, 0 * _sh, _sw, _sh));
        // Cells 0 and 1 alternate every 0.2 s.
        main = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);

        color = Color.WHITE;
        setBounds(0, 0, _sw, _sh);
        setOriginCenter();
        setRegion(main.getKeyFrame(_stateTimer, true));

    }

    public TextureRegion getFrame(OrthographicCamera camera, float dt) {
        currentState = getState();

        if (!isDead && isMoving) {
            System.out.println("dasfasdfasdfead: " + isDead);
            // Example: dir (1,0), speed 50 and dt 0.02 move rect.x by 1 unit per call. A dir
            // longer than 1 scales the step up in proportion.
            rect.x += dir.x * speed * dt;
            rect.y += dir.y * speed * dt;
        }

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
     * Both branches return MAIN, so after the first call the clock simply keeps growing by dt.
     */
    public State getState() {
        if (isDead == false) {
            return State.MAIN;
        } else {
            return State.MAIN;
        }
    }

    public void render(Agent game, OrthographicCamera camera, float dt) {
        // The tint remains set on the shared batch for anything drawn after the harvester.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
    }

    public void dispose() {
        t1.dispose();
    }
}
