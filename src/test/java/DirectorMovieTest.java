/*
 * Tests the movie's chunk offsets, frame jumps by number or marker name, key translation, and that
 * the player thread ends by itself when its data file is missing or cut short.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectorMovieTest {
	MyMovie movie = new MyMovie();

	@Test
	void chunksRunFromOnePastThePreviousEnd() {
		// Each entry is a chunk's last offset, inclusive. Chunk 0 runs from 0 to 99 (100 bytes)
		// and chunk 1 from 100 to 249 (150 bytes).
		movie.__chunkList = new int[] {99, 249};
		assertEquals(0, movie.getChunkStart(0));
		assertEquals(100, movie.getChunkLength(0));
		assertEquals(100, movie.getChunkStart(1));
		assertEquals(150, movie.getChunkLength(1));
	}

	@Test
	void goFrameTakesANumberOrAMarkerName() {
		movie.goFrame(6);
		assertEquals(6, movie.theFrame());
		movie.__markerList = new String[] {"intro", "game", "GAME"};
		movie.__markerFrames = new int[] {1, 3, 5};
		// Two markers match "Game" ignoring case, and the test expects the later one's frame, 5.
		// An unknown name leaves the frame unchanged.
		movie.goFrame("Game");
		assertEquals(5, movie.theFrame());
		movie.goFrame("none");
		assertEquals(5, movie.theFrame());
	}

	int keyCode(int key) {
		movie.handleKeyEvent(Behavior.__KeyDown, new Event(null, 0, Event.KEY_PRESS, 0, 0, key, 0));
		return movie.theKeyCode();
	}

	@Test
	void keysTranslateToTheScriptsCodes() {
		assertEquals(123, keyCode(Event.LEFT));
		assertEquals(124, keyCode(Event.RIGHT));
		// The arrows map to the codes 123 and 124, HOME and F12 map to the characters s and o, and
		// a plain letter gives 0.
		assertEquals('s', keyCode(Event.HOME));
		assertEquals('o', keyCode(Event.F12));
		assertEquals(0, keyCode('a'));
	}

	/** Starts a player on the code base folder and tells whether its thread ends by itself. */
	boolean playerEnds(Path folder) throws Exception {
		PlayerHost host = new PlayerHost(folder.toFile());
		host.player.start();
		Thread thread = host.player.thread;
		thread.join(5000);
		boolean ended = !thread.isAlive();
		host.player.stop();
		host.close();
		return ended;
	}

	@Test
	void dataThatCannotBeReadEndsThePlayer(@TempDir Path folder) throws Exception {
		// The player runs first with no MyMovie.djr in the folder, then with only the file's first
		// 1000 bytes.
		assertTrue(playerEnds(folder));
		byte[] data = Files.readAllBytes(Paths.get("src/main/applet/MyMovie.djr"));
		Files.write(folder.resolve("MyMovie.djr"), Arrays.copyOf(data, 1000));
		assertTrue(playerEnds(folder));
	}
}
