/*
 * Tests how a field wraps text. It lays out a string in a fixed-width font and reads back each
 * line's start, count and advance.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class FieldMemberTest {
	/** Wraps the text in a box fourteen and a half characters wide; each line as start, count, advance. */
	int[] wrap(String text) {
		DirectorPlayer.gApplet = new DirectorPlayer();
		int width = DirectorPlayer.gApplet.getFontMetrics(new Font("DialogInput", 0, 10)).charWidth('a');
		FieldMember field = new FieldMember(new MyMovie(), 40, "", text, 0, "DialogInput", 0, 10,
				Color.white, Color.black, 0, width * 29 / 2, false, 0, 12, "");
		field.isReady();
		field.drawString(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).getGraphics(),
				new Rectangle(0, 0, 200, 200));
		int[] lines = new int[field.lines.size() * 3];
		for (int i = 0; i < field.lines.size(); i++) {
			TextLine line = (TextLine) field.lines.elementAt(i);
			lines[i * 3] = line.start;
			lines[i * 3 + 1] = line.count;
			lines[i * 3 + 2] = line.advance;
		}
		return lines;
	}

	@Test
	void lineFeedsEndLines() {
		// Each line's advance steps over its line feed, so "ab" advances 3. The empty third line
		// has count 0 and advance 1.
		assertArrayEquals(new int[] {0, 2, 3, 3, 2, 3, 6, 0, 1, 7, 2, 2}, wrap("ab\ncd\n\nef"));
	}

	@Test
	void longLinesBreakAtTheLastSpaceThatFits() {
		// The 17 characters do not fit on one line. The line ends after "hello world" (11
		// characters) and advances 12, past the space.
		assertArrayEquals(new int[] {0, 11, 12, 12, 5, 5}, wrap("hello world again"));
	}

	@Test
	void longWordsBreakHardWhereTheyStopFitting() {
		assertArrayEquals(new int[] {0, 14, 14, 14, 6, 6}, wrap("abcdefghijklmnopqrst"));
	}
}
