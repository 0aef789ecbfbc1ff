/*
 * Person is a static figure that shows a live or dead frame, follows a worker or circles the
 * player while carried, and is tinted with a random colour when drawn. render calls getFrame,
 * which reads getState first, updates the position while alive and returns the matching region.
 * This class keeps no animation timer, so the two frames switch only on isDead.
 */
package entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.ld52.agent.Agent;

import java.util.UUID;

public class Person extends Sprite {
    public enum State {ALIVE, DEAD}
    public State currentState;
    public State previousState;
    private Texture t1;
    private TextureRegion alive;
    private TextureRegion dead;
    public Color color;
    public Rectangle rect;
    private int _sw;
    private int _sh;
    public boolean isDead;
    public boolean isCarried;
    public boolean isCarriedByPlayer;
    /**
     * Random per instance; getFrame looks for a worker whose uuid field holds this value.
     */
    public UUID uuid = UUID.randomUUID();
    /**
     * Placeholder so the carried branch has a rect to read before a matching worker is found.
     */
    Worker w = new Worker(0,0);
    public boolean isDying;
    private float angle;

    public Person(float _x, float _y) {
        rect = new Rectangle();
        rect.x = (int)_x;
        rect.y = (int)_y;
        rect.width = 32;
        rect.height = 32;

        _sw = 32;
        _sh = 32;

        t1 = new Texture(Gdx.files.internal("person.png"));
        alive = new TextureRegion(t1,0*_sw,0*_sh,_sw,_sh);
        dead = new TextureRegion(t1,1*_sw,0*_sh,_sw,_sh);

        // Channels start at 0.2, so the tint is never darker than that.
        color = new Color(MathUtils.random(0.2f,1.0f),MathUtils.random(0.2f,1.0f),MathUtils.random(0.2f,1.0f),1);
        setBounds(0,0, _sw, _sh);
        setOriginCenter();
        setRegion(alive);
    }

    public TextureRegion getFrame(Array<Worker> workers, Player player, float dt) {
        currentState=getState();

        if(!isDead){
            // The last worker in the list with a matching uuid wins.
            for(int i=0;i<workers.size;i++){
                if(workers.get(i).uuid==this.uuid){
                    w = workers.get(i);
                }
            }
            if(isCarried){
                if(w.isDead){
                    this.isCarried =false;
                }
                // The carried person sits 10 px right of and 4 px below the worker, and is still
                // placed there on the frame its dead carrier releases it.
                rect.x = w.rect.x+10;
                rect.y = w.rect.y-4;
            }
            if(isCarriedByPlayer){
                // With swirlingObjects = 8, x ranges ±2 around the player and y ranges from
                // player.y to player.y + 16.
                rect.x = player.rect.x+(player.swirlingObjects* MathUtils.cos((angle+MathUtils.random(0.1f,0.5f))))/4;
                rect.y = player.rect.y+player.swirlingObjects+(player.swirlingObjects/4f*MathUtils.sin((angle+MathUtils.random(0.1f,0.5f)))*4);
                angle+=0.06f; if(angle>=360){ angle=1; }
            }
        }


        TextureRegion region;
        switch (currentState){
            case ALIVE: region = alive; break;
            case DEAD: region = dead; break;
            default: region = alive; break;
        }

        return region;
    }

    /**
     * Only isDead matters here, and isDying has no effect on the frame.
     */
    public State getState(){
        if(isDead){
            return State.DEAD;
        }
        else{
            return State.ALIVE;
        }
    }

    public void render(Agent game, Array<Worker> workers, Player player, float dt) {
        game.batch.setColor(this.color);
        game.batch.draw(getFrame(workers, player, dt),rect.x,rect.y);
    }

    public void dispose() {
        t1.dispose();
    }
}
