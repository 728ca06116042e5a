/*
 * Stands in for the sun.audio package that the JDK removed: reads an AU or WAV stream through
 * javax.sound.sampled.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream {
    private final InputStream in;

    public AudioStream(InputStream in) {
        this.in = in;
    }

    /** Reads the whole sound; data that is no sound file this JDK can read throws IOException. */
    public AudioData getData() throws IOException {
        try {
            AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
            return new AudioData(audio.getFormat(), audio.readAllBytes());
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e.getMessage());
        }
    }
}
