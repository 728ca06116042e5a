/*
 * Builds an Image from a byte range through the default AWT toolkit's decoder.
 */
import java.awt.Image;
import java.awt.Toolkit;

final class J11IS implements MyMemImageSource
{
	public Image createImage(byte[] data, int offset, int length)
	{
		return Toolkit.getDefaultToolkit().createImage(data, offset, length);
	}
}
