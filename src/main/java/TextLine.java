/* metrics of one line of text */
public final class TextLine
{
	/**
	 * Per-line metrics with package access; nothing in this class sets or checks them.
	 */
	int ascent;

	int descent;

	int leading;

	int start;

	int count;

	/**
	 * Characters used including any break character; the next line starts at start + advance.
	 */
	int advance;

}
