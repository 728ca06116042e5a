/*
 * Hosts the movie as an applet: init records Java version, OS and browser codes in static fields,
 * creates the MyMovie and its stage, and start launches a low-priority thread that runs the frame
 * loop. The loop first waits in preloadChunks for the media, then advances one frame per tick
 * while holding syncLock, sleeping to keep __iFrameRate or to honour a pendingDelay. update and
 * handleEvent take the same lock, so painting and input handling do not run during a frame step.
 * stop ends the loop thread and silences sound, after which run resets the movie.
 */
import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;

public class DirectorPlayer extends Applet implements Runnable {
	Thread thread;
	public static DirectorMovie movie = null;
	public static Applet gApplet = null;
	
	Object syncLock = new Object();
	public static int os;
	public static int browser;
    public static double version;
	
	public void init() {

		String v = System.getProperty("java.version");
		// Versions whose text starts with "1.0" or "10" count as 1.0; every other version counts
		// as 1.1.
		if (v.startsWith("1.0") || v.startsWith("10")) {
			version = 1.0;
		} else {
			version = 1.1;
		}

		String osName = System.getProperty("os.name");
		if (osName.startsWith("Windows")) {
			os = 1;
		}
		else if (osName.startsWith("Mac") || osName.startsWith("mac")) {
			os = 2;
		}
		else {os = 3;}
		
		try {
			String s = System.getProperty("browser");
			if (s != null && (s.startsWith("ActiveX") || s.startsWith("com.mw.jam"))) {
				browser = 1;
			} else if (s != null && s.startsWith("Netscape")) {
				browser = 2;
			} else {
				browser = 3;
			}
		} catch (SecurityException e) {
			browser = 3;
		}
		
		
		
		// Under this OS and browser pair, a version string starting "3.0" is also treated as 1.0.
		if (os == 2 && browser == 1) {
			if (v.startsWith("3.0")) {
				version = 1.0;
			}
		}
	
		// gApplet must be set before initStage, which builds the stage image through it.
		gApplet = this;
		movie = new MyMovie();
		movie.initStage(size());
	}
	public void start() {
		// A second start while the loop thread exists starts nothing.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}
	/**
	   Stops the player
	*/
	public void stop() {
		if (thread != null && thread.isAlive()) {
			thread.stop();
			SoundMember.stopAllChannels();
		}
		thread = null;
	}
	public void run() {
		Thread thisThread = Thread.currentThread();
		thisThread.setPriority(Thread.MIN_PRIORITY);
		try {
			movie.preloadChunks();
			// Clearing or replacing the thread field ends the loop after its current frame.
			while (thread == thisThread) {
				long startTime = System.currentTimeMillis();
				synchronized (syncLock) {
					movie.advanceFrame();
				}
				try {
				// At 10 frames per second the budget is 100 ms; a 30 ms frame sleeps 70 ms, but a
				// pendingDelay of 2000 replaces that with 2000 ms and is cleared.
				long sleepTime = (1000 / movie.__iFrameRate)
					 - (System.currentTimeMillis() - startTime);
				if (movie.pendingDelay > 0 || sleepTime > 0) {
					if (movie.pendingDelay > sleepTime){
						sleepTime = movie.pendingDelay;
						movie.pendingDelay = 0;
					}
					Thread.sleep(sleepTime);
				}
				} catch (InterruptedException e) {
				}
			}
		} catch (ThreadDeath e) {
		}
		// Also reached after stop, or when the media cannot be read, because ThreadDeath is caught
		// above.
		movie.resetMovie();
	}
	public void update(Graphics g) {
		synchronized (syncLock) {
			if (movie.paintSuppressed == false) {
				g.drawImage(movie.stageImage, 0, 0, this);
			}
		}
	}
	/**
	 Called by applet when applet needs to be redrawn
	 */
	public void paint(Graphics g) {
		update(g);
	}
	
	public boolean handleEvent(Event evt) {
		synchronized (syncLock) {
			switch (evt.id) {
				case Event.KEY_PRESS :
				case Event.KEY_ACTION :
					// Key presses map to __KeyDown and releases to __KeyUp.
					movie.handleKeyEvent(Behavior.__KeyDown, evt);
					return true;
				case Event.KEY_RELEASE :
				case Event.KEY_ACTION_RELEASE :
					movie.handleKeyEvent(Behavior.__KeyUp, evt);
					return true;
				case Event.MOUSE_UP :
					movie.onMouseUp(evt.x, evt.y);
					return true;
				case Event.MOUSE_MOVE :
				case Event.MOUSE_ENTER :
				case Event.MOUSE_EXIT :
				case Event.MOUSE_DRAG :
					movie.onMouseMove(evt.x, evt.y);
					return true;
				default:
			}
			// Unlisted event kinds get the Applet default handling.
			return super.handleEvent(evt);
		}
	}
}
