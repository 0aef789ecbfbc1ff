package Global;

import com.badlogic.gdx.math.Rectangle;

/**
 * State shared by the screens, the pause menu and the entities.
 */
public class Global_2 {

	/**
	 * Static, so these outlive any one screen or test; a new run must reset them, as Harness.start
	 * does for the first three.
	 */
	public static boolean IsPaused;
	public static boolean IsKeyBindings;
	public static boolean IsSetKey;
	public static boolean SetVolumeToZero;
	public static boolean IsMusicPaused;

	// The key or mouse button captured while a binding is being set.
	public static int KeycodeSet;

	// The rect that the Player or the pause cursor publishes each frame.
	public static Rectangle P = new Rectangle();
}
