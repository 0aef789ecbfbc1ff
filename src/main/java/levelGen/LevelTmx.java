/*
 * Loads tilemaps/tilemap.tmx once and draws it through an orthogonal tiled renderer, using the
 * camera's view each frame. The constructor sizes the per-cell arrays from w and h but leaves
 * their entries null. getMap visits every layer and cell of a given map to set the shared player
 * start in Global_2.P, guarded by the static isPlayerXYGotten flag. It returns a zero-filled w*h
 * byte array.
 */
package levelGen;

import Global.Global_2;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.ld52.agent.Agent;
import com.ld52.agent.GameScreen;

import java.util.HashMap;

public class LevelTmx{

    public int w, h;
    public byte[] tiles;
    public byte[] data;
    public byte[][] realTiles;
    public Rectangle[][] rectangles;
    public Boolean[][] isBroke;

    private int tileSizeX = 64;
    private int tileSizeY = 64;


    public static HashMap<String, Integer> Map = new HashMap<>();


    private TmxMapLoader maploader;
    private TiledMap map;
    private OrthogonalTiledMapRenderer renderer;

    public LevelTmx(int w, int h, GameScreen game) {
        this.w = w;
        this.h = h;

        tiles = new byte[w * h];

        rectangles = new Rectangle[w][h];
        isBroke = new Boolean[w][h];


        maploader = new TmxMapLoader();
        this.map = maploader.load("tilemaps/tilemap.tmx");
        this.renderer = new OrthogonalTiledMapRenderer(this.map);


        System.out.println("Coords h: " + h);
        System.out.println("Coords w: " + w);
    }


    /**
     * Walks all layers of the given tile map and sets the player start
     * coordinates once.
     *
     * @param w
     * @param h
     * @param map
     * @return an empty byte map of size w*h
     */
    public byte[] getMap(int w, int h, TiledMap map) {

        byte[] _map = new byte[w*h];

        int size = map.getLayers().size();
        System.out.println("All Layers: " + size);
        int L;

        for(L = 0; L < map.getLayers().size(); L++) {

            System.out.println("layer: " + L);

            // Each layer is cast to a tile layer, so an object or image layer in the map throws
            // ClassCastException.
            TiledMapTileLayer tileLayer = (TiledMapTileLayer)map.getLayers().get(L);

            for (int y = 0; y < h; y++) {

                for (int x = 0; x < w; x++) {

                    //insert player coordinates, only once
                    if( isPlayerXYGotten == false) {
                        // The flag is static, so every instance shares it. If the flag is still
                        // false, it is set at the first cell, x=0 and y=0, which gives P = (0*64,
                        // 0*64) = (0,0), and no later call changes P again.
                        isPlayerXYGotten = true;
                        Global_2.P.x = x * tileSizeX;
                        Global_2.P.y = y * tileSizeY;
                        System.out.println("x: " + Global_2.P.x);
                        System.out.println("y: " + Global_2.P.y);
                    }

                    System.out.println("val: ");


                }
            }

        }

        return _map;
    }


    /**
     * Starts false and becomes true at the first cell that any getMap call visits.
     */
    public static boolean isPlayerXYGotten = false;
    public void render(Agent game, OrthographicCamera camera, float dt){

        // setView must come before render so the renderer draws the area the camera currently
        // shows.
        renderer.setView(camera);
        renderer.render();
    }

}
