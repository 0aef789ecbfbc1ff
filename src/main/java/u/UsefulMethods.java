/*
 * Static helpers built on libGDX math types: aiming between two points, measuring distance,
 * testing the mouse against a rectangle in world space, and shaking a camera. GetDirection builds
 * a new vector, so callers can aim several things from the same two points.
 */
package u;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class UsefulMethods {

	/**
	 * The unit vector from sp toward ep, as a new vector; neither argument is changed.
	 */
	public static Vector2 GetDirection(Vector2 sp, Vector2 ep) {
		// Copying ep first leaves both inputs unchanged; from (1,1) to (4,5) the difference (3,4)
		// has length 5 and normalises to (0.6, 0.8).
		return new Vector2(ep).sub(sp).nor();
	}

	public static float GetDistance(Vector2 sp, Vector2 ep) {
		return sp.dst(ep);
	}

	public static boolean IsMouseInsideRectangle(Rectangle rect, OrthographicCamera camera) {
		// Input reports pixel coordinates with y growing downward, and unproject maps them into
		// the camera's world space so they can be compared with rect.
		Vector3 mouse = camera.unproject(new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0));
		return rect.contains(mouse.x, mouse.y);
	}

	public static void MoveCameraAroundRandomly(OrthographicCamera camera) {
		MoveCameraAroundRandomly(camera, 5, 5);
	}

	public static void MoveCameraAroundRandomly(OrthographicCamera camera, int x, int y) {
		// Each axis gets its own whole-number offset in [-x, x], and offsets pile up across calls;
		// with the default overload the shake is at most 5 units per axis each call.
		camera.position.x += MathUtils.random(-x, x);
		camera.position.y += MathUtils.random(-y, y);
	}
}
