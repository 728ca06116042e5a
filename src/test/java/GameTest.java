/*
 * Runs the shipped movie inside a PlayerHost and checks the game as a player meets it. Each test
 * gets a fresh host. load waits for the data and the bitmaps, and startGame also leaves the title.
 * The tests then step frames by hand with advanceFrame and send keys and clicks through the
 * player's handleEvent. close resets the movie and disposes the frame after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The game's jobs, through DirectorPlayer as its host runs it on the shipped MyMovie.djr. */
class GameTest {
	PlayerHost host;
	MyMovie movie;

	@BeforeEach
	void open() throws Exception {
		host = new PlayerHost();
		movie = host.movie;
	}

	@AfterEach
	void close() {
		host.close();
	}

	String text(String name) {
		FieldMember field = (FieldMember) movie.getMember(name);
		return new String(field.text, 0, field.textLength);
	}

	@Test
	void loadReadsEveryMember() throws Exception {
		// Sizes are read before load, so the check below shows that decoding keeps each bitmap's
		// width and height.
		String[] names = {"rock", "toad2", "title", "left", "up", "right"};
		int[][] sizes = new int[names.length][];
		for (int i = 0; i < names.length; i++) {
			BitmapMember bitmap = (BitmapMember) movie.getMember(names[i]);
			sizes[i] = new int[] {bitmap.width, bitmap.height};
		}
		host.load();
		for (String name : new String[] {"score", "damage", "ezone", "pop", "hit"})
			assertNotNull(movie.getMember(name), name);
		assertEquals("SCORE: 0", text("score"));
		assertEquals("DAMAGE: 0", text("damage"));
		assertEquals(21, ((FieldMember) movie.getMember(21)).textLength);
		assertEquals(19, ((FieldMember) movie.getMember("ezone")).textLength);
		for (int i = 0; i < names.length; i++) {
			BitmapMember bitmap = (BitmapMember) movie.getMember(names[i]);
			assertTrue(bitmap.loaded, names[i]);
			assertArrayEquals(sizes[i], new int[] {bitmap.width, bitmap.height}, names[i]);
		}
	}

	@Test
	void bitmapsDecodeThroughTheOlderImageSourceOnVersionOne() throws Exception {
		// version is static, so setting it before load makes the bitmaps decode through J10IS. 29
		// * 23 is rock's pixel count, and (28, 22) is its last pixel.
		DirectorPlayer.version = 1.0;
		host.load();
		BitmapMember rock = (BitmapMember) movie.getMember("rock");
		assertTrue(rock.loaded);
		assertTrue(rock.image.getSource() instanceof J10IS);
		assertTrue(rock.isReady());
		assertEquals(29 * 23, rock.pixels.length);
		assertTrue(rock.isOpaqueAt(28, 22));
	}

	@Test
	void titleHoldsUntilAKey() throws Exception {
		host.load();
		movie.advanceFrame();
		movie.advanceFrame();
		movie.advanceFrame();
		// The title frame holds through three frame steps while no key has come.
		assertEquals(1, movie.theFrame());
		FieldMember link = (FieldMember) movie.getMember("ezone");
		Rectangle box = movie.getSprite(11).bounds;
		BufferedImage stage = (BufferedImage) movie.stageImage;
		// A pixel 3 in from the top right of sprite 11's bounds must show the link field's
		// background colour on the stage.
		assertEquals(link.backgroundColor.getRGB(), stage.getRGB(box.x + box.width - 3, box.y + 3));
		// Nonzero values let the checks below show that moving on through frames 2 and 3 resets
		// score, damage and their text.
		movie.score = 30;
		movie.damage = 40;
		((FieldMember) movie.getMember("score")).setText("SCORE: 30");
		host.send(Event.KEY_PRESS, 'x');
		movie.advanceFrame();
		assertEquals(2, movie.theFrame());
		movie.advanceFrame();
		assertEquals(3, movie.theFrame());
		assertEquals(0, movie.score);
		assertEquals(0, movie.damage);
		assertEquals("SCORE: 0", text("score"));
		assertEquals("DAMAGE: 0", text("damage"));
	}

	@Test
	void arrowsSteerTheHero() throws Exception {
		host.startGame();
		Sprite hero = movie.getSprite(movie.hero);
		int x = hero.getLocH();
		host.send(Event.KEY_ACTION, Event.RIGHT);
		movie.advanceFrame();
		assertEquals(x + 15, hero.getLocH());
		assertEquals("right", hero.getMember().name);
		host.send(Event.KEY_ACTION_RELEASE, Event.RIGHT);
		movie.advanceFrame();
		assertEquals(x + 15, hero.getLocH());
		host.send(Event.KEY_ACTION, Event.LEFT);
		movie.advanceFrame();
		assertEquals(x, hero.getLocH());
		assertEquals("left", hero.getMember().name);
		// The test expects a hero moved to 20 to sit at 51 after one frame.
		hero.setLocH(20);
		movie.advanceFrame();
		assertEquals(51, hero.getLocH());
	}

	@Test
	void periodCommaAndSpaceSteerTheHero() throws Exception {
		host.startGame();
		Sprite hero = movie.getSprite(movie.hero);
		int x = hero.getLocH();
		host.send(Event.KEY_PRESS, '.');
		movie.advanceFrame();
		assertEquals(x + 15, hero.getLocH());
		// Space leaves the hero where the period put it.
		host.send(Event.KEY_PRESS, ' ');
		movie.advanceFrame();
		assertEquals(x + 15, hero.getLocH());
		host.send(Event.KEY_PRESS, ',');
		movie.advanceFrame();
		assertEquals(x, hero.getLocH());
	}

	@Test
	void obstaclesHitTheHero() throws Exception {
		host.startGame();
		Sprite hero = movie.getSprite(movie.hero);
		Sprite rock = movie.getSprite(5);
		// Placing sprite 5 on the hero is expected to add 5 damage, play "hit" on channel index 0
		// and move the sprite above the stage.
		rock.setLoc(hero.getLoc());
		movie.advanceFrame();
		assertEquals(5, movie.damage);
		assertEquals("DAMAGE: 5", text("damage"));
		assertSame(movie.getMember("hit"), SoundMember.owners[0]);
		assertTrue(rock.getLocV() < 0);
		Sprite toad = movie.getSprite(8);
		// Sprite 8 likewise adds 10 to the score and plays "pop" on channel index 1.
		toad.setLoc(hero.getLoc());
		movie.advanceFrame();
		assertEquals(10, movie.score);
		assertEquals("SCORE: 10", text("score"));
		assertSame(movie.getMember("pop"), SoundMember.owners[1]);
		assertTrue(toad.getLocV() < 0);
	}

	@Test
	void gameOverWaitsThenReturnsToTheTitle() throws Exception {
		host.startGame();
		movie.damage = 100;
		// Damage 100 sends the movie to frame 4 with a delay pending. Frames 5 to 7 follow one per
		// step, and the next step returns to the title frame, 1.
		movie.advanceFrame();
		assertEquals(4, movie.theFrame());
		assertTrue(movie.pendingDelay > 0);
		for (int frame = 5; frame <= 7; frame++) {
			movie.advanceFrame();
			assertEquals(frame, movie.theFrame());
		}
		movie.advanceFrame();
		assertEquals(1, movie.theFrame());
	}

	@Test
	void clickOnTheLinkShowsTheArcadePage() throws Exception {
		host.load();
		movie.advanceFrame();
		Rectangle link = movie.getSprite(11).bounds;
		// A mouse-up at the centre of sprite 11 is expected to send exactly one showDocument to
		// the host's context.
		host.click(link.x + link.width / 2, link.y + link.height / 2);
		assertEquals(List.of("http://www.arcade.example/index.htm"), host.shownDocuments);
	}

	@Test
	void stopEndsThePlayerAndItsSounds() throws Exception {
		host.player.start();
		Thread thread = host.player.thread;
		SoundMember pop = (SoundMember) movie.getMember("pop");
		// Polls for up to about five seconds until the player thread has reached frame 1 and pop
		// has loaded.
		for (int i = 0; i < 500 && !(movie.theFrame() == 1 && pop.loaded); i++)
			Thread.sleep(10);
		// Sound channel 3 lands in streams index 2. After stop, all eight owners and streams must
		// be empty.
		movie.puppetSound(3, "pop");
		assertNotNull(SoundMember.streams[2]);
		host.player.stop();
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertArrayEquals(new SoundMember[8], SoundMember.owners);
		assertArrayEquals(new Object[8], SoundMember.streams);
	}
}
