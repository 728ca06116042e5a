/*
 * Stands in for the sun.audio package that the JDK removed: reads the bytes of an AudioData over
 * and over, so the sound loops until it is stopped.
 */
package sun.audio;

public class ContinuousAudioDataStream extends AudioDataStream {
    public ContinuousAudioDataStream(AudioData data) {
        super(data);
    }

    public synchronized int read() {
        if (available() == 0) {
            reset();
        }
        return super.read();
    }

    public synchronized int read(byte[] b, int off, int len) {
        if (available() == 0) {
            reset();
        }
        return super.read(b, off, len);
    }
}
