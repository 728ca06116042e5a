/*
 * Tests bitmap members built straight from pixel arrays: matte ink clearing only the white that
 * touches the border, the least-recently-used image cache, and a decode failure that leaves the
 * member unready.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BitmapMemberTest {
	BitmapMember member;

	@BeforeEach
	void create() {
		DirectorPlayer.gApplet = new DirectorPlayer();
		member = new BitmapMember(new MyMovie(), 40, "", null, 0, new Point(0, 0), 5, 5, "");
	}

	@Test
	void matteClearsWhiteThatTouchesTheBorderOnly() {
		int w = 0xFFFFFFFF, b = 0xFF000000;
		// Read row by row, a black ring encloses the white pixel at (2, 2). The black at (2, 4) in
		// the bottom row still leaves the white at (3, 4) touching the border.
		member.pixels = new int[] {
			w, w, w, w, w,
			w, b, b, b, w,
			w, b, w, b, w,
			w, b, b, b, w,
			w, w, b, w, w};
		member.createInkedImage(0xFFFFFF, 0, Sprite.MATTE, 0, false);
		assertFalse(member.isOpaqueAt(0, 0));
		assertFalse(member.isOpaqueAt(4, 2));
		assertFalse(member.isOpaqueAt(3, 4));
		assertTrue(member.isOpaqueAt(1, 1));
		assertTrue(member.isOpaqueAt(2, 2));
	}

	@Test
	void imageCacheEvictsTheLeastRecentlyUsed() {
		member.pixels = new int[25];
		Image red = member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.red, false);
		Image green = member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.green, false);
		Image blue = member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.blue, false);
		assertSame(red, member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.red, false));
		// At this point red is the most recent use and green the oldest. Adding a fourth colour is
		// expected to evict green, while red and blue stay cached.
		member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.black, false);
		assertSame(red, member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.red, false));
		assertSame(blue, member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.blue, false));
		assertNotSame(green, member.getCachedImage((byte) 0, (byte) 0, Color.white, Color.green, false));
	}

	@Test
	void aBitmapThatFailsToDecodeStaysUnloaded() throws Exception {
		MyMovie movie = new MyMovie();
		movie.mediaData = "no image".getBytes();
		// One chunk ending at the last byte covers all eight bytes, and those bytes are no image.
		movie.__chunkList = new int[] {movie.mediaData.length - 1};
		BitmapMember broken = new BitmapMember(movie, 41, "", null, 0, new Point(0, 0), 5, 5, "");
		broken.isReady();
		// isReady starts the load. The loop then waits up to about five seconds for the failed
		// decode to set image to null.
		for (int i = 0; i < 500 && broken.image != null; i++)
			Thread.sleep(10);
		assertFalse(broken.isReady());
	}
}
