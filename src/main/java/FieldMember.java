/*
 * Holds a text member's characters, font settings and colors, and draws them wrapped into a
 * sprite's bounds. The text starts as the comment string; when the member has a data chunk,
 * isReady swaps it once for the chunk bytes, each widened to a char. drawString builds the line
 * list on first use through wrapLines, which measures segments against wrapWidth and lets
 * splitLine pick a break at the last space. setText replaces the text and drops the line list so
 * it is rebuilt.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class FieldMember extends Member {
	char[] text;
	int textLength;
	String fontName;
	int fontStyle, fontSize;
	Color textColor;
	Color backgroundColor;
	Font font;
	int boxHeight;
	int wrapWidth, ascent, alignment, scrollOffset, margin;
	Vector lines;

	public FieldMember(DirectorMovie movie, int slot, String name, String comment, int dataIndex,
	 String fontName,	int style, int fontSize, Color backgroundColor, Color textColor, int shadow, int wrapWidth,
	 boolean wordWrap, int margin, int flags, String url) {
		super(movie, slot, name, null, url);
		this.fontName = fontName;
		this.fontStyle = style;
		this.fontSize = fontSize;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		this.wrapWidth = wrapWidth;
		this.alignment = flags;
		this.margin = margin;
		this.dataIndex = dataIndex;
		this.boxHeight = flags;
		
		textLength = comment.length();
		text = new char[textLength];
		comment.getChars(0, textLength, text, 0);
	}
	boolean isReady() {
		// The font and its ascent are made once and reused by every later draw.
		if (font == null) {
			font = new Font(fontName, fontStyle, fontSize);
			FontMetrics fm = DirectorPlayer.gApplet.getFontMetrics(font);
			ascent = fm.getAscent();
		}
		if (dataIndex != 0) {
			if (!loaded) {
				// With the previous chunk ending at 99 and this one at 149, start is 100 and the
				// length 50, so 49 characters are read.
				textLength = movie.getChunkLength(dataIndex) - 1;
				text = new char[textLength];
				byte[] pcData = movie.getChunkData(dataIndex);
				int start = movie.getChunkStart(dataIndex);
				for (int i = 0; i < textLength; i++) {
					// Masking keeps bytes 0x80 to 0xFF as characters 128 to 255 rather than
					// negative values.
					text[i] = (char) (pcData[start + i] & 0xff);
				}
				// loaded stops later calls from rereading the chunk, so text set by setText stays.
				loaded = true;
			}
		} else {
			loaded = true;
		}
		return loaded;
	}


	Sprite createSprite() {
		return new FieldSprite();
	}

	public void setText(String s) {
		textLength = s.length();
		text = new char[textLength];
		s.getChars(0, textLength, text, 0);
		// Clearing lines makes the next drawString wrap the new text.
		lines = null;
		loaded = true;
		refreshSlot(0);
	}

	
	
	void drawString(Graphics g, Rectangle bounds)
	{
		FontMetrics fm = DirectorPlayer.gApplet.getFontMetrics(font);
		int height = fm.getHeight();
		if (lines == null) {
			wrapLines();
		}
		for (int i = 0; i < lines.size(); i++) {
			TextLine line = (TextLine) lines.elementAt(i);
			g.drawChars(text, line.start, line.count, 
			bounds.x + margin, 
			bounds.y + (i * height) - scrollOffset + margin + ascent + 1);
			// The test follows the draw, so the first line whose top lies past the box height is
			// still drawn before stopping.
			if (i * height - scrollOffset > bounds.height) {
				return;
			}
		}
	}

	/**
	 * Splits the text into TextLine entries. start and count give the characters drawn; advance
	 * gives the characters consumed, including break characters and skipped spaces.
	 */
	private void wrapLines() {
		FontMetrics fm = DirectorPlayer.gApplet.getFontMetrics(font);
		fm.charsWidth(text, 0, textLength);
		int remainingChars = textLength;
		int lineStart = 0;
		lines = new Vector(1, 1);
		while (remainingChars > 0) {
			int i = lineStart;
			int lineLength = 0;
			boolean hasLineFeed = false;
			TextLine line = new TextLine();
			line.start = lineStart;
			while (i < textLength) {
				// lineLength counts up to and including the first CR or LF.
				lineLength++;
				if (text[i] == '\n' || text[i] == '\r') {
					hasLineFeed = true;
					break;
				}
				i++;
			}
			// A bare line break yields an empty line that consumes one character.
			if (hasLineFeed && lineLength == 1) {
				line.count = 0;
				line.advance = 1;
			} else if (fm.charsWidth(text, line.start, hasLineFeed ? lineLength - 1 : lineLength) > wrapWidth) {
				line.count = 0;
				do {
					// count is at least 1 and grows while one more character still fits under
					// wrapWidth.
					line.count++;
				} while (fm.charsWidth(text, line.start, line.count + 1) < wrapWidth);
				splitLine(fm, line, lineLength);
				// Spaces after the break are consumed so the next line does not start with them.
				while (line.advance < lineLength
					 && Character.isSpace(text[line.start + line.advance])) {
					line.advance++;
				}
			} else {
				if (hasLineFeed) {
					line.count = lineLength - 1;
				} else {
					line.count = lineLength;
				}
				line.advance = lineLength;
			}

			lines.addElement(line);
			remainingChars -= line.advance;
			lineStart += line.advance;
		}
	}
	private void splitLine(FontMetrics fm, TextLine wrap, int lineLength) {
		int maxChars = wrap.count;
		int split = 0;
		for (int i = 0; i < maxChars; i++) {
			char c = text[wrap.start + i];
			if (Character.isSpace(c)) {
				if (c == '\r' || c == '\n') {
					// A line break inside the fitting part ends the search, with the break
					// character placed within the split.
					split = i + 1;
					break;
				}
				split = i;
			}
		}
		int j = split;
		for (; j > 0; j--) {
			if (!Character.isSpace(text[wrap.start + j - 1]))
				break;
		}
		// For "ab cd" with count 5, split is 2, so 2 characters are drawn and 3 consumed; with no
		// space the line breaks hard at count.
		if (split != 0) {
			wrap.count = j;
			wrap.advance = split + 1;
		} else {
			wrap.advance = wrap.count;
		}
	}

}
