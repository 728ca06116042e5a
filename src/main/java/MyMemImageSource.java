/*
 * Common contract for turning an in-memory byte range into an AWT Image.
 */
import java.awt.Image;

public interface MyMemImageSource
{
	public Image createImage(byte[] data, int offset, int length);
}
