/*
 * Image source that decodes a private copy of a byte range with the GIF or JPEG decoder. It
 * chooses GIF when the first byte is 'G' and JPEG otherwise, then passes itself to the applet's
 * createImage.
 */
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;

import sun.awt.image.GifImageDecoder;
import sun.awt.image.ImageDecoder;
import sun.awt.image.JPEGImageDecoder;
import sun.awt.image.URLImageSource;

final class J10IS extends URLImageSource implements MyMemImageSource
{
	public byte[] data;
	public int dataOffset;
	public int dataLength;

	public J10IS() throws MalformedURLException
	{
		// The superclass needs a URL, so the applet's code base is passed, but the pixels always
		// come from data.
		super(DirectorPlayer.gApplet.getCodeBase().toString());
	}

	protected ImageDecoder getDecoder()
	{
		BufferedInputStream in = new BufferedInputStream(new ByteArrayInputStream(data, dataOffset,
						dataLength));

		if (data[0] == 'G')
			return new GifImageDecoder(this, in);
		else
			return new JPEGImageDecoder(this, in);
	}

	public Image createImage(byte[] data, int offset, int length)
	{
		if (data == null)
			throw new NullPointerException();
		this.data = new byte[length];
		this.dataOffset = 0;
		// The caller's bytes are copied starting at offset, so dataOffset is 0 and the caller may
		// reuse its buffer.
		System.arraycopy(data, offset, this.data, 0, length);
		this.dataLength = length;
		return DirectorPlayer.gApplet.createImage(this);
	}
}
