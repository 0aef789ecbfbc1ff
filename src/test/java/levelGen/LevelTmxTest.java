/*
 * Loads a level's tile map and checks getMap on it: the result holds width times height cells, and
 * the call writes the player start into Global_2.P only while LevelTmx.isPlayerXYGotten is false.
 */
package levelGen;

import static org.junit.Assert.assertEquals;

import Global.Global_2;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.ld52.agent.Harness;

import org.junit.Test;

public class LevelTmxTest {

	@Test
	public void loadsTheTileMapAndSetsThePlayerStartOnlyOnce() {
		Harness.start();
		LevelTmx level = new LevelTmx(2, 2, null);
		TiledMap map = Harness.get(level, "map");
		assertEquals(64, ((TiledMapTileLayer) map.getLayers().get(0)).getTileWidth(), 0f);

		// The static flag may have been set by an earlier load, so it is cleared here; P starts at
		// (5,5) so that the write to (0,0) can be seen.
		LevelTmx.isPlayerXYGotten = false;
		Global_2.P.setPosition(5, 5);
		assertEquals(4, level.getMap(2, 2, map).length);
		assertEquals(0f, Global_2.P.x, 0f);
		assertEquals(0f, Global_2.P.y, 0f);

		// The first call has set the flag, so this call leaves P at 7.
		Global_2.P.setPosition(7, 7);
		level.getMap(2, 2, map);
		assertEquals(7f, Global_2.P.x, 0f);
	}
}
