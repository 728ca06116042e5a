/*
 * Tests sound channel ownership on members read from the shipped movie data, and loading a sound
 * file from the code base. Owners and streams are static arrays of eight channels, so each test
 * starts only after resetChannels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoundMemberTest {
	SoundMember pop;
	SoundMember hit;

	@BeforeEach
	void load() throws Exception {
		MyMovie movie = new MyMovie();
		movie.mediaData = Files.readAllBytes(Paths.get("src/main/applet/MyMovie.djr"));
		pop = (SoundMember) movie.getMember("pop");
		hit = (SoundMember) movie.getMember("hit");
		// & rather than && makes hit.isReady() run on every pass, even while pop is not ready yet.
		for (int i = 0; i < 500 && !(pop.isReady() & hit.isReady()); i++)
			Thread.sleep(10);
		SoundMember.resetChannels();
	}

	@Test
	void channelsClampAndAPreservedOneRefusesPlainRequests() {
		// -3 and 12 are expected to clamp to the first and the last of the eight channels.
		pop.playOnChannel(-3, false);
		pop.playOnChannel(12, false);
		assertSame(pop, SoundMember.owners[0]);
		assertSame(pop, SoundMember.owners[7]);
		// When hit takes channel 1 with preserve set, a plain request cannot take it back, but
		// another preserving request can.
		hit.playOnChannel(1, true);
		pop.playOnChannel(1, false);
		assertSame(hit, SoundMember.owners[1]);
		pop.playOnChannel(1, true);
		assertSame(pop, SoundMember.owners[1]);
	}

	@Test
	void replayingTheOwnerLeavesItsSoundRunning() {
		pop.playOnChannel(2, false);
		Object playing = SoundMember.streams[2];
		assertNotNull(playing);
		// Replaying by the channel's owner keeps the same stream, while another member replaces
		// it.
		pop.playOnChannel(2, false);
		assertSame(playing, SoundMember.streams[2]);
		hit.playOnChannel(2, false);
		assertNotSame(playing, SoundMember.streams[2]);
		assertSame(hit, SoundMember.owners[2]);
	}

	@Test
	void onlyTheOwnersRequestStopsAChannel() {
		pop.playOnChannel(3, false);
		hit.playOnChannel(4, false);
		// A stop request from a member that does not own the channel is ignored when
		// stopRequestedChannels applies the requests.
		hit.requestStop(3);
		SoundMember.stopRequestedChannels();
		assertNotNull(SoundMember.streams[3]);
		pop.requestStop(3);
		SoundMember.stopRequestedChannels();
		assertNull(SoundMember.streams[3]);
		assertNull(SoundMember.owners[3]);
		assertNotNull(SoundMember.streams[4]);
	}

	@Test
	void aSoundNamedByFileLoadsFromTheCodeBase(@TempDir Path folder) throws Exception {
		int start = pop.movie.getChunkStart(pop.dataIndex);
		// Writes pop's own chunk out as pop.au, so the member named by that file decodes known
		// sound data.
		Files.write(folder.resolve("pop.au"), Arrays.copyOfRange(pop.movie.mediaData, start,
				start + pop.movie.getChunkLength(pop.dataIndex)));
		PlayerHost host = new PlayerHost(folder.toFile());
		SoundMember file = new SoundMember(host.movie, 40, "file", "pop.au", 0, false, "");
		for (int i = 0; i < 500 && !file.isReady(); i++)
			Thread.sleep(10);
		host.close();
		assertNotNull(file.audio);
	}
}
