/*
 * Models a small projectile that waits hidden until a caller clears isDead and sets fired, then
 * moves along a direction fixed at construction for a limited number of updates before snapping
 * back to its spawn offset. render tints the shared batch and calls getFrame, which runs update
 * before picking a frame, so each draw also advances movement and lifetime. dispose frees the
 * texture and the shadow made alongside it.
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

import effects.BallShadow;

import u.UsefulMethods;

public class Ball extends Sprite
{
    public enum State { MAIN }
    public Ball.State currentState;
    public Ball.State previousState;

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

    public float speed = 800;
    public float height = 100;
    private float originX, originY;

    public boolean isDead = true;
    public boolean fired;
    public final int BALLLIFE = 300;
    private int ballLife = BALLLIFE;

    public boolean firedOne;

    private float initDistance;

    public  BallShadow shadow;

    public Ball(float _x, float _y, float endingPointX, float endingPointY)
    {
        this.rect = new Rectangle();
        // The cast binds to _x alone: for _x = 10.7, rect.x starts at 40 while originX keeps 40.7,
        // which a reset restores.
        this.rect.x = (int) _x + 30 ;
        this.rect.y = (int) _y + 50 ;
        this.rect.width = 25;
        this.rect.height = 25;

        originX = _x + 30;
        originY = _y + 50;

        this.frameWidth = 25;
        this.frameHeight = 25;

        // Direction and distance are measured from the raw spawn point, without the 30 and 50
        // pixel offset.
        sp = new Vector2(_x, _y);
        ep = new Vector2(endingPointX, endingPointY);
        dir = GetDirection(sp, ep);
        initDir = GetDirection(sp, ep);
        dist = UsefulMethods.GetDistance(sp, ep);

        // shadow
        shadow = new BallShadow(_x, _y, ep.x, ep.y);

        texture = new Texture(Gdx.files.internal("ball.png"));
        Array<TextureRegion> frames = new Array<TextureRegion>();

        frames.add(new TextureRegion(texture, 0 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));
        frames.add(new TextureRegion(texture, 1 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));

        this.main = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        // Animation copies the frames into its own array, so clearing the list leaves it intact.
        frames.clear();

        this.color = Color.WHITE;

        this.setBounds(0, 0, frameWidth, frameHeight);
        this.setOriginCenter();
        this.setRegion(main.getKeyFrame(_stateTimer, true));
    }

    public Vector2 GetDirection(Vector2 sp, Vector2 ep)
    {
        // ep keeps the end point; equal points give a zero vector.
        return UsefulMethods.GetDirection(sp, ep);
    }

    public void update(State state, float dt)
    {
        if(!isDead){
            // Movement needs both flags, but life drains whenever the ball is alive. With dir (1,
            // 0), speed 800 and dt 0.016, rect.x grows by 12.8 per update.
            if(fired)
            {
                rect.x += dir.x * speed * dt;
                rect.y += dir.y * speed * dt;

            }
            // Life counts frames, not seconds: like its shadow's, each shot lasts 300 updates.
            if(ballLife>0)ballLife--;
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
        // Updating here ties simulation to drawing: each render call advances the ball by one
        // update before its frame is chosen.
        this.update(currentState, dt);

        switch(this.currentState)
        {
            case MAIN:
                // False plays the two 0.1 second frames once, so from a timer of 0.1 the second
                // frame stays.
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

        // On the first call previousState is null, so the timer resets to zero; after that it only
        // grows, as the state is always MAIN.
        if(!isAnimationOver && this.currentState == this.previousState)
        {
            this._stateTimer += dt;
        }

        else this._stateTimer = 0;

        this.previousState = this.currentState;
        return region;
    }

    public Ball.State getState()
    {
        return State.MAIN;
    }
    public void render(Agent game, OrthographicCamera camera, float dt)
    {
        // The tint stays on the shared batch for whatever is drawn next.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
    }
    public void dispose(){ texture.dispose(); shadow.dispose(); }
}
