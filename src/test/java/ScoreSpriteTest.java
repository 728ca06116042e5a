/*
 * Tests ScoreSprite's header parsing and its byte readers, each run over a small hand-made byte
 * array.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScoreSpriteTest {
	ScoreSprite reading(int... bytes) {
		ScoreSprite score = new ScoreSprite(null, 0, 0, 0);
		score.data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			score.data[i] = (byte) bytes[i];
		return score;
	}

	@Test
	void headerGivesSpriteFramesBehavioursAndMemberSlot() {
		byte[] data = {9, 9, (byte) 0xFD, 2, 3, 2, 5, 7, (byte) 0xF0, 12, 0x01, 9};
		// With offset 2 and length 9, 0xFD is read as sprite -3, then start frame 2, then 3 more
		// frames to end at 5, then two values, 5 and 7. The cursor then sits at 0xF0, and the
		// trailing 9 lies past the end.
		ScoreSprite score = new ScoreSprite(data, 2, 9, 4);
		assertEquals(-3, score.spriteNum);
		assertEquals(2, score.startFrame);
		assertEquals(5, score.endFrame);
		assertArrayEquals(new int[] {5, 7}, score.values);
		assertEquals(12, score.memberSlot);
		assertEquals(4, score.channel);
		assertEquals((byte) 0xF0, score.readByte());
		score.readByte();
		score.readByte();
		assertTrue(score.atEnd());
	}

	@Test
	void varIntsTakeTheirSignFromBitSixOfTheFirstByte() {
		assertEquals(5, reading(0x05).readVarInt());
		assertEquals(-1, reading(0x7F).readVarInt());
		assertEquals(128, reading(0x81, 0x00).readVarInt());
		// For 0xFF, 0x7E, the first seven bits 0x7F sign-extend to -1, and then (-1 << 7) | 0x7E
		// gives -2.
		assertEquals(-2, reading(0xFF, 0x7E).readVarInt());
		assertEquals(16384, reading(0x81, 0x80, 0x00).readVarInt());
		assertEquals(2097152, reading(0x81, 0x80, 0x80, 0x00).readVarInt());
	}

	@Test
	void int24IsUnsignedHighByteFirst() {
		// 1, 2, 3 read high byte first is 0x010203, which is 66051.
		assertEquals(66051, reading(1, 2, 3).readInt24());
		assertEquals(0xFFFFFF, reading(0xFF, 0xFF, 0xFF).readInt24());
	}
}
