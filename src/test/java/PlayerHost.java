import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts DirectorPlayer the way javaws does: a Frame holding the applet, whose code base is the
 * folder with the shipped MyMovie.djr, or another folder, and whose AppletContext records the
 * pages it is sent to.
 */
class PlayerHost {
	final Frame frame = new Frame();
	final DirectorPlayer player = new DirectorPlayer();
	final List<String> shownDocuments = new ArrayList<>();
	final MyMovie movie;

	PlayerHost() throws Exception {
		this(new File("src/main/applet/"));
	}

	PlayerHost(File folder) throws Exception {
		URL codeBase = folder.toURI().toURL();
		AppletContext context = (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AppletContext.class}, (proxy, method, args) -> {
					// Only showDocument is recorded; every other context call returns null.
					if (method.getName().equals("showDocument"))
						shownDocuments.add(args[0].toString());
					return null;
				});
		AppletStub stub = (AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AppletStub.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getCodeBase":
						// Document base and code base are both the folder.
						case "getDocumentBase":
							return codeBase;
						case "getAppletContext":
							return context;
						case "isActive":
							return true;
						default:
							// Any other stub call, getParameter among them, returns null.
							return null;
					}
				});
		// Set before init: without a stub, Applet.getCodeBase fails.
		player.setStub(stub);
		player.setPreferredSize(new Dimension(400, 400));
		frame.add(player);
		frame.pack();
		player.init();
		frame.setVisible(true);
		movie = (MyMovie) DirectorPlayer.movie;
	}

	/** Waits for the movie's data, then for every bitmap to finish decoding. */
	void load() throws InterruptedException {
		movie.preloadChunks();
		// Waits up to five seconds for each bitmap among slots 1 to 30; other members are not
		// waited for.
		for (int slot = 1; slot <= 30; slot++) {
			Member member = movie.findMember(slot);
			for (int i = 0; i < 500 && member instanceof BitmapMember && !member.loaded; i++)
				Thread.sleep(10);
		}
	}

	/** Loads, leaves the title with a key, and steps on to the game frame. */
	void startGame() throws InterruptedException {
		load();
		// One step reaches the title, the key leaves it, and two more steps reach frame 3.
		movie.advanceFrame();
		send(Event.KEY_PRESS, ' ');
		movie.advanceFrame();
		movie.advanceFrame();
	}

	void send(int id, int key) {
		player.handleEvent(new Event(player, 0, id, 0, 0, key, 0));
	}

	void click(int x, int y) {
		player.handleEvent(new Event(player, 0, Event.MOUSE_UP, x, y, 0, 0));
	}

	void close() {
		movie.resetMovie();
		frame.dispose();
	}
}
