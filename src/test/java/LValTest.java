/*
 * Tests LVal arithmetic and conversion: integer and point addition, the truth of integers, and the
 * string forms of void and points.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import org.junit.jupiter.api.Test;

class LValTest {
	@Test
	void integersAddToIntegersAndShiftPoints() {
		assertEquals(5, LVal.newLInteger(2).add(LVal.newLInteger(3)).asInt());
		assertEquals(new Point(5, 6), LVal.newLInteger(2).add(new LPoint(3, 4)).asPoint());
		// An integer plus void gives a NULL-typed value. -1 counts as true and 0 as false.
		assertEquals(LVal.NULL, LVal.newLInteger(2).add(LVal.LVoid).type);
		assertTrue(LVal.newLInteger(-1).asBoolean());
		assertFalse(LVal.newLInteger(0).asBoolean());
		assertEquals("", LVal.LVoid.asString());
	}

	@Test
	void pointsAddPointwise() {
		assertEquals(new Point(4, 6), new LPoint(1, 2).add(new LPoint(3, 4)).asPoint());
		// A point plus void gives point(0, 0), not the point itself.
		assertEquals(new Point(0, 0), new LPoint(1, 2).add(LVal.LVoid).asPoint());
		assertEquals("point(1, 2)", new LPoint(1, 2).asString());
	}
}
