package u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class UsefulMethodsTest {

	/** A ball and its shadow are aimed with the same two points, one call after the other. */
	@Test
	public void getDirectionLeavesItsEndPointSoASecondCallAimsTheSameWay() {
		Vector2 sp = new Vector2(1, 1);
		Vector2 ep = new Vector2(4, 5);

		Vector2 ball = UsefulMethods.GetDirection(sp, ep);
		Vector2 shadow = UsefulMethods.GetDirection(sp, ep);

		// ep is unchanged, so the second call with the same points aims the same way.
		assertEquals(new Vector2(4, 5), ep);
		// From (1,1) to (4,5) is (3,4), of length 5, so the direction is (0.6, 0.8).
		assertTrue(ball.epsilonEquals(0.6f, 0.8f, 1e-6f));
		assertTrue(shadow.epsilonEquals(ball, 1e-6f));
	}
}
