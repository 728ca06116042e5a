/*
 * Stands in for the sun.audio package that the JDK removed: the sample bytes of one sound and
 * the format they are in.
 */
package sun.audio;

import javax.sound.sampled.AudioFormat;

public class AudioData {
    final AudioFormat format;
    final byte[] buffer;

    AudioData(AudioFormat format, byte[] buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
