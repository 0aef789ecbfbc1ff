/*
 * Draws a 129 by 900 panel, cut from the top-left corner of player.png, at a stored position and
 * tinted by the public color. The constructor loads the texture, which dispose frees. render draws
 * through the caller's batch and ignores the camera and frame time.
 */
package levelGen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.ld52.agent.Agent;

public class LeftUI extends Sprite {

    private TextureRegion main;
    private Texture texture;
    public Color color;
    public Rectangle rect = new Rectangle();
    private int _sw, _sh;

    public LeftUI(float _x, float _y){

        // The position is truncated to whole pixels, while the Sprite bounds stay at the origin,
        // so render draws at rect and not at the sprite's own position.
        rect.x = (int)_x;
        rect.y = (int)_y;
        rect.width = 129;
        rect.height = 900;

        _sw = 129; _sh = 900;
        this.texture = new Texture(Gdx.files.internal("player.png"));
        this.main = new TextureRegion(texture,0*_sw,0*_sh,_sw,_sh);

        color = Color.WHITE;
        setBounds(0,0, _sw, _sh);
        setOriginCenter();
        setRegion(main);
    }

    public TextureRegion getTextureRegion(){
        return this.main;
    }


    public void render(Agent game, OrthographicCamera camera, float dt){

        game.batch.setColor(color);
        game.batch.draw(this.getTextureRegion(), rect.x, rect.y);
    }

    public void dispose() {
        texture.dispose();
    }
}
