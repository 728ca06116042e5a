/*
 * Stands in for the sun.audio package that the JDK removed: plays each started stream on a
 * javax.sound.sampled line, on a thread of its own, until the stream ends or stop is called.
 * Where there is no line (no sound device, or a sandbox that refuses one) the stream is still
 * read through at the pace of its format, so playback ends as it would.
 */
package sun.audio;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer {
    public static final AudioPlayer player = new AudioPlayer();

    private final Set<InputStream> playing = Collections.synchronizedSet(new HashSet<InputStream>());

    public void start(InputStream in) {
        playing.add(in);
        Thread thread = new Thread(() -> play((AudioDataStream) in));
        thread.setDaemon(true);
        thread.start();
    }

    public void stop(InputStream in) {
        playing.remove(in);
    }

    private void play(AudioDataStream in) {
        AudioFormat format = in.data.format;
        int bytesPerSecond = (int) (format.getFrameSize() * format.getFrameRate());
        SourceDataLine line;
        try {
            line = AudioSystem.getSourceDataLine(format);
            line.open(format);
            line.start();
        } catch (Exception e) {
            line = null;
        }
        // A twentieth of a second a write, so a stop is heard at once.
        byte[] buffer = new byte[format.getFrameSize() * Math.max(1, (int) format.getFrameRate() / 20)];
        try {
            int n;
            while (playing.contains(in) && (n = in.read(buffer, 0, buffer.length)) > 0) {
                if (line != null) {
                    line.write(buffer, 0, n);
                } else {
                    Thread.sleep(n * 1000L / bytesPerSecond);
                }
            }
        } catch (InterruptedException e) {
        }
        if (line != null) {
            if (playing.contains(in)) {
                line.drain();
            }
            line.close();
        }
        playing.remove(in);
    }
}
