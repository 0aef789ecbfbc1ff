/*
 * Runs an enemy shot that reuses ball.png tinted green, with its own speed of 170 and a life of
 * 3000 updates. It stays idle while isDead is true; once a caller clears that flag and sets fired,
 * each render call moves it along the direction fixed at construction via getFrame's call to
 * update, and expiry returns it to its spawn offset ready for reuse. An EnemyBallShadow built from
 * the same points is disposed with it.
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

import effects.EnemyBallShadow;

import u.UsefulMethods;

public class EnemyBall extends Sprite
{
    public enum State { MAIN }
    public EnemyBall.State currentState;
    public EnemyBall.State previousState;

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

    /**
     * With dir (0, 1) and dt 0.02, rect.y rises by 3.4 per update.
     */
    public float speed = 170;
    public float height = 100;
    private float originX, originY;

    public boolean isDead = true;
    public boolean fired;
    public final int BALLLIFE = 3000;
    private int ballLife = BALLLIFE;

    public boolean firedOne;

    private float initDistance;

    public EnemyBallShadow shadow;
    public EnemyBall(float _x, float _y, float endingPointX, float endingPointY)
    {
        this.rect = new Rectangle();
        // rect starts 30 right of and 50 above the spawn point, with _x and _y truncated before
        // the offset is added.
        this.rect.x = (int) _x + 30 ;
        this.rect.y = (int) _y + 50 ;
        this.rect.width = 25;
        this.rect.height = 25;

        originX = _x + 30;
        originY = _y + 50;

        this.frameWidth = 25;
        this.frameHeight = 25;

        sp = new Vector2(_x, _y);
        ep = new Vector2(endingPointX, endingPointY);
        dir = GetDirection(sp, ep);
        initDir = GetDirection(sp, ep);
        dist = UsefulMethods.GetDistance(sp, ep);

        // shadow
        shadow = new EnemyBallShadow(_x, _y, ep.x, ep.y);

        texture = new Texture(Gdx.files.internal("ball.png"));
        Array<TextureRegion> frames = new Array<TextureRegion>();

        frames.add(new TextureRegion(texture, 0 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));
        frames.add(new TextureRegion(texture, 1 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));

        this.main = new Animation<TextureRegion>(0.1f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        // The green tint is applied to the batch in render, not to the sprite.
        this.color = Color.GREEN;

        this.setScale(2f);
        this.setBounds(0, 0, frameWidth, frameHeight);
        this.setOriginCenter();
        this.setRegion(main.getKeyFrame(_stateTimer, true));
    }

    public Vector2 GetDirection(Vector2 sp, Vector2 ep)
    {
        // ep keeps the end point; equal points give a zero vector.
        return UsefulMethods.GetDirection(sp, ep);
    }

    public void update(EnemyBall.State state, float dt)
    {
        // While dead, update only prints, so a hidden shot neither moves nor loses life.
        if(isDead){
            System.out.println("enemy ball isdead: " + isDead);
        }
        else{
            if(fired)
            {
                rect.x += dir.x * speed * dt;
                rect.y += dir.y * speed * dt;
            }
            // Each shot lives 3000 updates.
            if(ballLife>0)ballLife--;
            // A shot that ends after exactly 3000 live updates is set back to dead, unfired, full
            // life and the origin, so it can be fired again.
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
        // Because update runs inside getFrame, movement and life depend on how often the shot is
        // rendered.
        this.update(currentState, dt);

        switch(this.currentState)
        {
            case MAIN:
                // Looping is off here, so after 0.1 seconds of timer the second frame is held.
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

        // isAnimationOver is only ever cleared here, so once past the first call the timer keeps
        // growing by dt.
        if(!isAnimationOver && this.currentState == this.previousState)
        {
            this._stateTimer += dt;
        }

        else this._stateTimer = 0;

        this.previousState = this.currentState;
        return region;
    }

    public EnemyBall.State getState()
    {
        return State.MAIN;
    }
    public void render(Agent game, OrthographicCamera camera, float dt)
    {
        game.batch.setColor(color);
        // getFrame is evaluated before rect.x and rect.y are read, so the shot is drawn where this
        // frame's update left it.
        game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
    }
    public void dispose(){ texture.dispose(); shadow.dispose(); }
}
