/*
 * Sound cast member whose audio is decoded on a background thread the first time isReady is asked.
 * Playback uses eight channels held in static arrays shared by all members. playOnChannel claims a
 * channel and starts a stream once the audio is loaded, and when loading finishes, run starts
 * every channel this member already owns. Stopping takes two steps: requestStop marks a channel,
 * stopRequestedChannels later stops the marked ones, and a new play on that channel cancels the
 * mark. A preserve play locks its channel against ordinary plays until stopChannel clears it.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import sun.audio.AudioData;
import sun.audio.AudioDataStream;
import sun.audio.AudioPlayer;
import sun.audio.AudioStream;
import sun.audio.ContinuousAudioDataStream;

public class SoundMember extends Member implements Runnable
{
	AudioData audio;
	boolean continuous = false;
	boolean loading = false;
    
	protected static final int CHANNEL_COUNT = 8;
    
	static AudioDataStream streams[] = new AudioDataStream[CHANNEL_COUNT];
	static SoundMember owners[] = new SoundMember[CHANNEL_COUNT];
	static boolean locked[] = new boolean[CHANNEL_COUNT];
	static boolean pendingStop[] = new boolean[CHANNEL_COUNT];
    
	public void run() {
		audio = null;
		InputStream byteStream = null;
        		// load a cast member
	    
		try {
			// Chunk data is read when resourceName is null; otherwise the named file is read from
			// the code base.
			if (resourceName == null)
				byteStream =
							new ByteArrayInputStream(movie.getChunkData(dataIndex),
							movie.getChunkStart(dataIndex),
							movie.getChunkLength(dataIndex));
			else
				byteStream = new URL(DirectorPlayer.gApplet.getCodeBase(), resourceName).openStream();
			// If reading or decoding fails, audio stays null but the member is still marked
			// loaded, so startChannel then releases the channel instead of playing.
			audio = new AudioStream(byteStream).getData();
		} catch (MalformedURLException mue) {
		} catch (IOException ioe) {
		} finally {
			if (byteStream != null)
				try {byteStream.close();} catch (IOException ioe2) {};
		}
		loaded = true;
		loading = false;
		// Starts the channels that were claimed while loading was in progress.
		restartOwnedChannels();
	}

	static void resetChannels() {
		streams = new AudioDataStream[CHANNEL_COUNT];
		owners = new SoundMember[CHANNEL_COUNT];
		locked = new boolean[CHANNEL_COUNT];
		pendingStop = new boolean[CHANNEL_COUNT];
	}

	void playOnChannel(int channel, boolean preserve) {
		// Out-of-range channel numbers are clamped into 0..7, so -3 plays on 0 and 9 plays on 7.
		if (channel < 0)
			channel = 0;
		if (channel >= CHANNEL_COUNT)
			channel = CHANNEL_COUNT - 1;

		if (!preserve && locked[channel])
			return;

		locked[channel] = preserve;
		pendingStop[channel] = false;

		if (streams[channel] != null) {
			// A plain replay by the current owner leaves its stream running instead of restarting
			// it.
			if (!preserve && owners[channel] == this)
				return;
			AudioPlayer.player.stop(streams[channel]);
			streams[channel] = null;
		}

		owners[channel] = this;

		// Before loading finishes, only ownership is recorded, and run starts the stream later.
		if (isReady())
			startChannel(channel);
	}

	void requestStop(int channel) {
		if (channel < 0)
			channel = 0;
		if (channel >= CHANNEL_COUNT)
			channel = CHANNEL_COUNT - 1;

		if (owners[channel] == this)
			pendingStop[channel] = true;
	}

	static void clearStopRequests() {
		for (int i = 0; i < CHANNEL_COUNT; i++)
			pendingStop[i] = false;
	}

	static void stopRequestedChannels() {
		for (int i = 0; i < CHANNEL_COUNT; i++)
			if (pendingStop[i])
				stopChannel(i);
	}

	static void stopChannel(int channel) {
		if (streams[channel] != null) {
			AudioPlayer.player.stop(streams[channel]);
			streams[channel] = null;
		}
		owners[channel] = null;
		locked[channel] = false;
		pendingStop[channel] = false;
	}


	static void stopAllChannels() {
		for (int i = 0; i < CHANNEL_COUNT; i++)
			stopChannel(i);
	}

	private void restartOwnedChannels() {
		for (int i = 0; i < CHANNEL_COUNT; i++)
			if (owners[i] == this)
				startChannel(i);
	}

	private void startChannel(int channel) {
		AudioDataStream stream = null;

		if (audio != null) {
			if (continuous)
				stream = new ContinuousAudioDataStream(audio);
			else
				stream = new AudioDataStream(audio);
		}

		if (stream != null) {
			streams[channel] = stream;
			AudioPlayer.player.start(stream);
		} else
			owners[channel] = null;
	}

	public SoundMember(DirectorMovie aMovie, int aSlot, String aName, String aResourceName, int chunk, boolean cont, String linkage)
	{
		super(aMovie, aSlot, aName, aResourceName, linkage);
		dataIndex = chunk;
		continuous = cont;
	}

	boolean isReady() {
		if (!loaded && !loading) {
			(new Thread(this)).start();
			loading = true;
		}
		return loaded;
	}

	Sprite createSprite() {
		return new SoundSprite();
	}
}
