/*
 * Represents a slow drum projectile that follows the same launch, travel and expiry cycle as the
 * ball types but has no shadow companion. The caller arms it by clearing isDead and setting fired;
 * render then moves it through getFrame's call to update on every draw and returns it to its spawn
 * offset after 3000 updates. Its texture is the only resource dispose releases.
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

import u.UsefulMethods;

public class Drum extends Sprite
{
    public enum State { MAIN }
    public Drum.State currentState;
    public Drum.State previousState;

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
     * At dt 1/60 the drum covers about 1.17 pixels per update, roughly 3500 pixels over a full
     * life if dir has length 1.
     */
    public float speed = 70;
    public float height = 100;
    private float originX, originY;

    public boolean isDead = true;
    public boolean fired;
    public final int BALLLIFE = 3000;
    private int ballLife = BALLLIFE;

    public boolean firedOne;

    private float initDistance;

    public Drum(float _x, float _y, float endingPointX, float endingPointY)
    {
        this.rect = new Rectangle();
        this.rect.x = (int) _x + 30 ;
        this.rect.y = (int) _y + 50 ;
        this.rect.width = 50;
        this.rect.height = 50;

        // Reset point; unlike rect.x, it keeps the fractional part of _x.
        originX = _x + 30;
        originY = _y + 50;

        this.frameWidth = 50;
        this.frameHeight = 50;

        // sp is the raw spawn point, so direction and distance ignore the 30 and 50 pixel offset
        // applied to rect.
        sp = new Vector2(_x, _y);
        ep = new Vector2(endingPointX, endingPointY);
        dir = GetDirection(sp, ep);
        initDir = GetDirection(sp, ep);
        dist = UsefulMethods.GetDistance(sp, ep);

        texture = new Texture(Gdx.files.internal("drum.png"));
        Array<TextureRegion> frames = new Array<TextureRegion>();

        frames.add(new TextureRegion(texture, 0 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));
        frames.add(new TextureRegion(texture, 1 * frameWidth, 0 * frameHeight, frameWidth, frameHeight));

        // Each frame lasts 0.2 seconds, twice as long as in the ball types.
        this.main = new Animation<TextureRegion>(0.2f, frames, Animation.PlayMode.LOOP);
        frames.clear();

        this.color = Color.WHITE;

        this.setScale(1);
        this.setBounds(0, 0, frameWidth, frameHeight);
        this.setOriginCenter();
        // A timer of zero with looping on selects the first frame as the initial region.
        this.setRegion(main.getKeyFrame(_stateTimer, true));
    }

    public Vector2 GetDirection(Vector2 sp, Vector2 ep)
    {
        // ep keeps the end point; equal points give a zero vector.
        return UsefulMethods.GetDirection(sp, ep);
    }

    public void update(Drum.State state, float dt)
    {
        // Nothing moves or counts down while dead; the only effect is a console line per update.
        if(isDead){
            System.out.println("enemy drum isdead: " + isDead);
        }
        else{
            if(fired)
            {
                rect.x += dir.x * speed * dt;
                rect.y += dir.y * speed * dt;
            }
            // Each shot lives 3000 updates, at speed 70 pixels per second.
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
        this.update(currentState, dt);

        switch(this.currentState)
        {
            case MAIN:
                // Non-looping lookup: the first frame shows for a timer below 0.2, then the second
                // frame is held.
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

        // Since getState always returns MAIN, only the first call, when previousState is still
        // null, resets the timer.
        if(!isAnimationOver && this.currentState == this.previousState)
        {
            this._stateTimer += dt;
        }

        else this._stateTimer = 0;

        this.previousState = this.currentState;
        return region;
    }

    public Drum.State getState()
    {
        return State.MAIN;
    }
    public void render(Agent game, OrthographicCamera camera, float dt)
    {
        // The tint is set on the shared batch and stays for later draws.
        game.batch.setColor(color);
        game.batch.draw(getFrame(camera, dt), rect.x, rect.y);
    }
    public void dispose(){ texture.dispose(); }
}
