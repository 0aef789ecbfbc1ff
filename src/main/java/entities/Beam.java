/*
 * Drives a larger, slower projectile through a life cycle of three phases: hidden while isDead,
 * moving along its fixed direction once fired, and reset to its spawn offset after its life runs
 * out. Each render call tints the batch and goes through getFrame, which updates position and life
 * before choosing a frame from a two-frame strip of beam.png. A BeamShadow is built from the same
 * points and released by dispose.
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

import effects.BeamShadow;

import u.UsefulMethods;

public class Beam extends Sprite
{
    public enum State { MAIN }
    public Beam.State currentState;
    public Beam.State previousState;

    protected Animation<TextureRegion> main;

    private Texture texture;
    public Color color, _color;
    public Rectangle rect;
    private int frameWidth;
    private int frameHeight;

    protected boolean isAnimationOver;
    protected float _stateTimer;

    public Vector2 sp, ep;
    public Vector2 dir, initDir;
    public float dist, newDist;

    public float speed = 400;
    public float height = 100;
    private float originX, originY;

    public boolean isDead = true;
    public boolean fired;
    /**
     * Public per-instance constant; ballLife is refilled from it after every expiry, so a fresh
     * shot starts with the full count.
     */
    public final int BALLLIFE = 3000;
    private int ballLife = BALLLIFE;

    public boolean firedOne;

    private float initDistance;

    public BeamShadow shadow;
    public Beam(float _x, float _y, float endingPointX, float endingPointY)
    {
        this.rect = new Rectangle();
        // rect.x takes the truncated _x plus 30, while originX keeps any fraction; reset positions
        // use originX and originY.
        this.rect.x = (int) _x + 30 ;
        this.rect.y = (int) _y + 50 ;
        this.rect.width = 50;
        this.rect.height = 50;

        originX = _x + 30;
        originY = _y + 50;

        this.frameWidth = 50;
        this.frameHeight = 50;

        sp = new Vector2(_x, _y);
        ep = new Vector2(endingPointX, endingPointY);
        dir = GetDirection(sp, ep);
        initDir = GetDirection(sp, ep);
        dist = UsefulMethods.GetDistance(sp, ep);

        // shadow
        shadow = new BeamShadow(_x, _y, ep.x, ep.y);

        texture = new Texture(Gdx.files.internal("beam.png"));
        Array<TextureRegion> frames = new Array<TextureRegion>();

        // Frames are 50 pixels wide, so the second region starts at x = 50 on the top row.
        frames.add(new TextureRegion(texture, 0 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));
        frames.add(new TextureRegion(texture, 1 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));

        this.main = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        this.color = Color.WHITE;

        this.setScale(1);
        this.setBounds(0, 0, frameWidth, frameHeight);
        this.setOriginCenter();
        this.setRegion(main.getKeyFrame(_stateTimer, true));
    }

    public Vector2 GetDirection(Vector2 sp, Vector2 ep)
    {
        // ep keeps the end point; equal points give a zero vector.
        return UsefulMethods.GetDirection(sp, ep);
    }

    public void update(Beam.State state, float dt)
    {
        // A dead beam prints a line on every update, which means on every render call while it is
        // hidden.
        if(isDead){
            System.out.println("beam isdead: " + isDead);
        }
        else{
            if(fired)
            {
                rect.x += dir.x * speed * dt;
                rect.y += dir.y * speed * dt;
            }
            // A shot lasts 3000 updates, about 50 seconds at 60 frames per second.
            if(ballLife>0)ballLife--;
            // Expiry restores all state needed to fire again: dead, unfired, full life and back at
            // the origin.
            if(ballLife<=0){
                isDead = true;
                fired = false;
                ballLife = BALLLIFE;
                rect.x = originX;
                rect.y = originY;
            }
        }
    }

    public TextureRegion getFrame(OrthographicCamera camera, float dt)
    {
        TextureRegion region;
        this.currentState = getState();
        this.update(currentState, dt);

        switch(this.currentState)
        {
            case MAIN:
                // The frame is taken with the timer's value before this call adds dt, and the
                // non-looping lookup holds the second frame once the timer reaches 0.1.
                region = this.main.getKeyFrame(_stateTimer, false);
                break;
            default:
                region = this.main.getKeyFrame(_stateTimer, false);
                break;
        }

        if(this.currentState != this.previousState)
        {
            isAnimationOver = false;
        }

        if(!isAnimationOver && this.currentState == this.previousState)
        {
            this._stateTimer += dt;
        }

        else this._stateTimer = 0;

        this.previousState = this.currentState;
        return region;
    }

    public Beam.State getState()
    {
        return State.MAIN;
    }
    public void render(Agent game, OrthographicCamera camera, float dt)
    {
        game.batch.setColor(color);
        // Arguments are evaluated left to right, so rect.x and rect.y are read after getFrame has
        // moved the beam.
        game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
    }
    public void dispose(){ texture.dispose(); shadow.dispose(); }
}
