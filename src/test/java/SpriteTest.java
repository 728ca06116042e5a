/*
 * Tests how a Sprite is set up from score bytes: placement, size and style instructions applied
 * frame by frame, rewinding, member scripts bound through linkage names, and pixel-level collision
 * of matte bitmaps. Sprites are built by hand over a fresh MyMovie.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

class SpriteTest {
	MyMovie movie = new MyMovie();

	/** A sprite on frames 1 to 6 whose score holds the given instructions. */
	Sprite scored(int... instructions) {
		byte[] data = new byte[4 + instructions.length];
		// The header gives sprite 1, first frame 1, five more frames and no behaviour values, so
		// the instructions start at offset 4.
		data[0] = 1;
		data[1] = 1;
		data[2] = 5;
		for (int i = 0; i < instructions.length; i++)
			data[4 + i] = (byte) instructions[i];
		Sprite sprite = new Sprite();
		sprite.init(new ScoreSprite(data, 0, data.length, 1), movie, null);
		return sprite;
	}

	@Test
	void scoreInstructionsPlaceSizeAndStyleTheSprite() {
		Sprite sprite = scored(0xF0, 7, 0xD0, 0xC8, 0xE8, 0x14, 0xFC, 8, 0xC1, 0x05, 0x10, 0x01,
				0x45, 0xA3, 0x01,
				0xF4, 0x3C, 0xF5, 0x81, 0x00, 0xF6, 0x0A, 0xF7, 0x0B, 0xFB, 0x12, 0x34, 0x56, 0xFE, 40, 0xF9, 0x02);
		// Instructions before the first frame step apply at init. runScoreUntil applies the rest
		// as it reaches their frames.
		assertEquals(7, sprite.memberNum);
		assertEquals(new Rectangle(200, -20, 130, 272), sprite.rect);
		assertEquals(Sprite.MATTE, sprite.inkMode);
		sprite.runScoreUntil(2);
		assertEquals(new Point(205, -23), sprite.getLoc());
		sprite.runScoreUntil(4);
		assertEquals(new Rectangle(60, 128, 10, 11), sprite.rect);
		assertEquals(new Color(0x123456), sprite.foreColor);
		assertEquals(40, sprite.blendAmount);
		assertTrue(sprite.mirrored);
		Sprite sized = scored(0x01, 0xF6, 0x0A, 0xF7, 0x0B);
		// A location set by hand stays in place when the score only resizes the sprite.
		sized.setLoc(new Point(3, 4));
		sized.runScoreUntil(2);
		assertEquals(new Rectangle(3, 4, 10, 11), sized.rect);
	}

	@Test
	void rewindKeepsALockedLocationAndResetsTheRest() {
		Sprite sprite = scored(0xD0, 0x10, 0x01, 0xFC, 36, 0xFB, 0, 0, 0xFF, 0xF9, 0x02);
		sprite.runScoreUntil(3);
		// A location set by hand is locked, so rewinding to frame 1 keeps (11, 12). Ink, colour
		// and mirroring return to COPY, black and unmirrored.
		sprite.setLoc(new Point(11, 12));
		sprite.runScoreUntil(1);
		assertEquals(new Point(11, 12), sprite.getLoc());
		assertEquals(Sprite.COPY, sprite.inkMode);
		assertEquals(Color.black, sprite.foreColor);
		assertFalse(sprite.mirrored);
		// Without a location set by hand, rewinding restores frame 1's position, 16.
		Sprite unlocked = scored(0xD0, 0x10, 0x01, 0x45, 0x01);
		unlocked.runScoreUntil(2);
		unlocked.runScoreUntil(1);
		assertEquals(16, unlocked.getLocH());
	}

	/** A member script that keeps the last one made. */
	static class LinkedScript extends Behavior {
		/**
		 * Static, so the test can reach the instance created from the linkage name.
		 */
		static LinkedScript made;

		LinkedScript() {
			made = this;
		}
	}

	FieldMember field(int slot, String linkage) {
		return new FieldMember(movie, slot, "", "", 0, "DialogInput", 0, 9, Color.white, Color.black,
				0, 50, false, 0, 12, linkage);
	}

	@Test
	void memberScriptsBindToTheSpriteShowingTheirMember() {
		DirectorPlayer.gApplet = new DirectorPlayer();
		// No class has this linkage name, so the sprite gets no mouse-up handler.
		FieldMember unlinked = field(41, "NoSuchScript");
		Sprite sprite = new Sprite();
		sprite.init(new ScoreSprite(new byte[] {2, 1, 5, 0}, 0, 4, 2), movie, unlinked);
		assertFalse(sprite.hasHandler(Behavior.__MouseUp));
		movie.addSprite(sprite);
		sprite.setMember(unlinked);
		// Setting a field member puts a FieldSprite in channel 2 in place of the plain sprite.
		assertTrue(movie.getSprite(2) instanceof FieldSprite);
		Sprite plain = scored();
		movie.addSprite(plain);
		plain.setMember(field(42, "SpriteTest$LinkedScript"));
		assertSame(movie.getSprite(1), LinkedScript.made.__s);
		// The script binds to the sprite now in channel 1, which is a different object from plain.
		assertNotSame(plain, LinkedScript.made.__s);
	}

	BitmapSprite bitmap(int x, byte ink, int... pixels) {
		BitmapMember member = new BitmapMember(movie, 40, "", null, 0, new Point(0, 0), 2, 2, "");
		member.pixels = pixels;
		BitmapSprite sprite = new BitmapSprite();
		sprite.member = member;
		sprite.bounds = new Rectangle(x, 0, 2, 2);
		sprite.inkMode = ink;
		return sprite;
	}

	@Test
	void matteBitmapsCollideOnlyWhereBothAreOpaque() {
		int clear = 0x00FFFFFF, solid = 0xFF000000;
		// Read in 2 by 2 rows, leftHalf is opaque only in column 0. full at x 1 overlaps only
		// leftHalf's clear column 1, so under matte ink there is no hit.
		BitmapSprite leftHalf = bitmap(0, Sprite.MATTE, solid, clear, solid, clear);
		BitmapSprite full = bitmap(1, Sprite.MATTE, solid, solid, solid, solid);
		assertFalse(leftHalf.intersects(full));
		assertTrue(bitmap(-1, Sprite.MATTE, solid, solid, solid, solid).intersects(leftHalf));
		leftHalf.inkMode = Sprite.COPY;
		full.inkMode = Sprite.COPY;
		// Under COPY, overlapping bounds alone count as a hit. At x 2 the bounds no longer
		// overlap.
		assertTrue(leftHalf.intersects(full));
		assertFalse(leftHalf.intersects(bitmap(2, Sprite.COPY, solid, solid, solid, solid)));
	}
}
