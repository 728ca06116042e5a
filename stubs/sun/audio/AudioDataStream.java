/*
 * Stands in for the sun.audio package that the JDK removed: reads the bytes of an AudioData once.
 */
package sun.audio;

import java.io.ByteArrayInputStream;

public class AudioDataStream extends ByteArrayInputStream {
    final AudioData data;

    public AudioDataStream(AudioData data) {
        super(data.buffer);
        this.data = data;
    }
}
