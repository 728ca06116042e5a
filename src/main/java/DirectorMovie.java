import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
   DirectorMovie represents a single Shockwave movie
   Your scripts should extend this class
*/
   

public abstract class DirectorMovie extends Behavior implements Runnable {

	/**
	   Score info for each sprite channel

	   You should not have to access this directly 
	*/
	public ScoreSprite[] __score;
	/**
	   The list of markers in the movie
	*/
	public String[] __markerList;
	/**
	   The location of the markers in the movie
	*/
	public int[] __markerFrames;
	/**
	   The stage color
	*/
	public Color __stageColor = Color.black;
	/**
	   The current (or last) frame in the movie

	   @see
	   theFrame
	*/
	protected int frame;
	/**
	   The number of frames in the movie
	*/
	public int __iNumberOfFrames;
	/**
	   The frame rate (in Frames Per Second) for the movie
	*/
	public int __iFrameRate = 10;
	/**
	   If true, the movie goes back to frame 1 after the last frame
	*/
	public boolean      __bLoop = true;
	public boolean      __bStream;
	/**
	   Not used
	*/
	public boolean      __bUseProxies;
	/**
	   Not used
	*/
	public int		    __preloadFrameCount;
	/**
	   The number of the sprite whose handler is being called
	*/
	public int 		    __curSpriteNum;
	/**
	   The stage width in pixels
	*/
	protected int 		width;
	/**
	   The stage heights in pixels
	*/
	protected int 		height;
	/**
	 * Static, so every movie instance shares it. resetMovie sets it again so the first step after
	 * a restart skips the exit event.
	 */
	static boolean firstRun = true;
	/**
	   The offscreen stage image
	*/
	protected Image		stageImage;
	/**
	   The stage rect
	*/
	protected Rectangle	stageRect;
	private Rectangle 	dirtyRect = new Rectangle();
	private Rectangle 	updateRect;
	private Vector		spriteList = new Vector();
	/**
	 * The frame to enter on the next step. A negative value means no jump is pending and the movie
	 * advances by one. A value of 0 leaves the current sprites in place.
	 */
	private int			nextFrame;
	/**
	 * Set by goFrame. While it is true, dispatchMessage stops handing the current event to any
	 * further sprites or to the movie.
	 */
	private boolean		frameJumped = false;
	private boolean		movieStarted = false;
	private boolean		stopped = false;
	protected boolean 	paintSuppressed = false;
	/**
	   Extra delay in milliseconds before the next frame
	*/
	int 	pendingDelay;
	/**
	   When true, frames stop advancing until a key is pressed
	*/
	boolean haltedForKey = false;		
	/**
	 * Set by renderDirty and cleared by paintStage, which copies only updateRect to the applet.
	 */
	private boolean		stageDirty = false;
	/**
	   The size of the media data in bytes
	*/
	public int __mediaFileSize;
	/**
	   The number of bytes of data we've downloaded
	*/
	public volatile int __mediaBytesDownloaded;
	/**
	   A list of offsets for each media chunk
	*/
	public int[] __chunkList;
	
	byte[] mediaData;	
	
	/**
	 * Holds the AWT key code of the last press cast to char. Action keys such as Home (1000) fit
	 * unchanged.
	 */
	private char lastKey;		
	private int hoverSpriteNum;
	private Point mousePoint = new Point(0,0);
	/**
	 * Caps each single read into mediaData, so __mediaBytesDownloaded grows in steps that
	 * preloadChunks can see between reads.
	 */
	private static final int CHUNK_SIZE = 16384;

	protected Sprite findSpriteByNum(int spriteNum) {
		for (int i = 0; i < spriteList.size(); i++) {
			Sprite spr = (Sprite) spriteList.elementAt(i);
			if (spr.spriteNum == spriteNum)
				return spr;
		}
		return null;
	}
	
	private Sprite findSpriteByChannel(int channel) {
		for (int i = 0; i < spriteList.size(); i++) {
			Sprite spr = (Sprite) spriteList.elementAt(i);
			if (spr.channel == channel)
				return spr;
		}
		return null;
	}
	
	/**
	 * Both the old and the new bounds are invalidated, so the area the sprite leaves is repainted
	 * as well as the area it now covers.
	 */
	void redrawSprite(Sprite thisSprite) {
		invalidate(thisSprite.bounds);
		thisSprite.refresh();
		invalidate(thisSprite.bounds);
	}
	
	/**
	 * DirectorPlayer.gApplet must already be set, because the stage image is created from it. The
	 * download thread starts only when __mediaFileSize is nonzero; otherwise mediaData stays null.
	 */
	protected void initStage(Dimension d) {
		width = d.width;
		height = d.height;
		stageRect = new Rectangle(width, height);
		stageImage = DirectorPlayer.gApplet.createImage(width, height);
		Graphics g = stageImage.getGraphics();
		
		SoundMember.resetChannels();

		g.setColor(__stageColor);
		g.fillRect(0, 0, width, height);
		if (__mediaFileSize != 0) {
			mediaData = new byte[__mediaFileSize];
			movieThread = new Thread(this);
			movieThread.start();
		}
		__m = (MyMovie)this;
	}
	private void sleepBriefly() {
		try { Thread.sleep(1);
		} catch (InterruptedException e) {}
	}
	/**
	 * Blocks until every chunk has fully arrived; if the download thread ends first, the data
	 * cannot be read and the calling thread ends with ThreadDeath, as stop would end it. Chunks
	 * with an index below __score.length hold score data for that channel. Later chunks belong to
	 * the members whose dataIndex equals the chunk index.
	 */
	protected synchronized void preloadChunks() {
		invalidate(new Rectangle(0, 0, width, height));
		// make sure we can see the sprites
		for (int i = 120; i >= 0; i--) {
			// renderDirty and the hit tests skip any sprite whose flag is false, so sprites 0 to
			// 120 start out shown.
			Sprite.bVisible[i] = true;
		}
		for (int i = 0; i < __chunkList.length; i++) {
			// A chunk is complete once the byte count passes its last offset. For example, with
			// __chunkList[0] = 99 this waits until at least 100 bytes have arrived.
			while (__mediaBytesDownloaded <= __chunkList[i]) {
				if (!movieThread.isAlive())
					throw new ThreadDeath();
				sleepBriefly();
			}
			if (i >= __score.length) {
				// member data
				Enumeration membersEnum = memberTable.elements();
				while (membersEnum.hasMoreElements()) {
					Member nextMember = (Member) membersEnum.nextElement();
					if (nextMember != null) {
						if (nextMember.dataIndex == i) {
							nextMember.isReady();
						}
					}
				} 
			} else {
				// score data
				__score[i] = new ScoreSprite(getChunkData(i), getChunkStart(i), getChunkLength(i), i + 1);
			}
		}
		// The first enterFrame after loading then shows frame 1.
		nextFrame = 1;
	}
	/**
	 * Stops the download thread and clears the sprites. firstRun is set so the next advanceFrame
	 * does not send the exit event.
	 */
	protected synchronized void resetMovie() {
		spriteList = new Vector();
		frame = 0;
		firstRun = true;
		if (movieThread != null) {
			movieThread.stop();
		}
	}
		
	/**
	 * One playback step, and the order matters. The event for the frame being left goes out before
	 * enterFrame replaces sprites. startMovie runs once, after the first frame's sprites exist.
	 * Drawing comes last.
	 */
	protected void advanceFrame() {
		if (!firstRun) {
			// Skipped on the very first step, when no frame has been shown yet.
			dispatchMessage(__ExitFrame);
		} else {
			firstRun = false;
		}
		// A halt from a score command keeps the movie on this frame until handleKeyEvent sees a
		// key press.
		if (haltedForKey) return;
		enterFrame();
		if (!movieStarted) {
			startMovie();
			movieStarted = true;
		}
		stepAllSprites();
		updateHoverSprite();
		renderDirty();
		paintStage();
	}	
	private Thread movieThread;

	public void __initializeBehavior(int cast, int sprite, Behavior behaviorParam)
	{
	}
	/**
	 * Moves to nextFrame. Past the end it wraps to 1 or clamps to the last frame. It then drops
	 * sprites whose span no longer includes the new frame and creates sprites for score entries
	 * that now apply.
	 */
	private synchronized void enterFrame() {
		SoundMember.clearStopRequests();
		if (nextFrame < 0) {
			nextFrame = frame + 1;
		}
		if (nextFrame > __iNumberOfFrames) {
			if (__bLoop) {
				nextFrame = 1;
			} else {
				nextFrame = __iNumberOfFrames;
			}
		}
		if (nextFrame != 0) {
			for (int i = 0; i < spriteList.size(); i++) {
				Sprite spr = (Sprite) spriteList.elementAt(i);
				// Puppeted sprites stay on stage whatever frame is entered.
				if (spr.suspended) continue;
				if (spr.endFrame < nextFrame || spr.startFrame > nextFrame) {
					invalidate(spr.bounds);
					spr.endSprite();
					spriteList.removeElement(spr);
					// Steps back so the element that shifted into this index is not skipped.
					i--;
				}
			}
		}
		
		frame = nextFrame;
		frameJumped = false;
		for (int i = 0; i < __score.length; i++) {
			ScoreSprite spr = __score[i];
			// A score entry makes a new sprite only when neither its sprite number nor its channel
			// is already in use, so a sprite that is still showing is not created twice.
			if (spr.startFrame <= frame && spr.endFrame >= frame
					&& findSpriteByNum(spr.spriteNum) == null
					&& findSpriteByChannel(spr.channel) == null) {
				// Entries numbered -5 hold a score command rather than a sprite.
				if (spr.spriteNum == -5) {
					runScoreCommand(spr);
				} else {
					spr.resetPos();
					Member member = spr.findMember(this);
					Sprite sprite;
					if (member != null) {
						sprite = member.createSprite();
					} else {
						sprite = new Sprite();
					}
					if (sprite == null)
						continue;
					sprite.init(spr, this, member);
					sprite.refresh();
					addSprite(sprite);
					invalidate(sprite.bounds);
				}
			}
		}
		// Marks that no jump is pending, so theFrame reports frame until goFrame is called.
		nextFrame = -1;
		SoundMember.stopRequestedChannels();
	}
	/**
	 * Keeps spriteList sorted by ascending spriteNum, placing a new sprite after any with an equal
	 * number. Drawing follows this order, so higher numbers paint on top, and the hit tests walk
	 * the list backwards to find the topmost sprite first.
	 */
	void addSprite(Sprite sprite) {
		int count = spriteList.size();
		for (int i = 0; i < count; i++) {
			if (((Sprite) spriteList.elementAt(i)).spriteNum > sprite.spriteNum) {
				spriteList.insertElementAt(sprite, i);
				return;
			}
		}
		spriteList.insertElementAt(sprite, count);
	}
	
	void removeSprite(Sprite sprite) {
		spriteList.removeElement(sprite);
	}

	private void runScoreCommand(ScoreSprite spr) {
		if (spr.data == null)
			return;
		spr.resetPos();
		switch (spr.readByte()) {
			case 2 : // wait the given number of seconds
				// Converts seconds to milliseconds for the player loop. For example, 3 gives a
				// 3000 ms pause before the next frame.
				pendingDelay = spr.readVarInt() * 1000;
				break;
			case 3 : // halt until a key is pressed
				// Stops frames from advancing until a key is pressed.
				haltedForKey = true;
				break;
		}
	}
	private synchronized void stepAllSprites() {
		for (int i = 0; i < spriteList.size(); i++) {
			((Sprite) spriteList.elementAt(i)).runScoreUntil(frame);
		}
	}
	private synchronized void invalidate(Rectangle r) {
		// An empty rectangle is replaced rather than united, because Rectangle.add would stretch
		// the union out to the empty rectangle's corner.
		if (dirtyRect.isEmpty()) {
			dirtyRect.reshape(r.x, r.y, r.width, r.height);
		} else {
			dirtyRect.add(r);
		}
	}
	private boolean renderDirty() {
		if (!dirtyRect.isEmpty()) {
			// Only the part inside the stage is cleared and redrawn. dirtyRect is emptied for the
			// next round.
			updateRect = dirtyRect.intersection(stageRect);
			dirtyRect.resize(0, 0);
			Graphics g = stageImage.getGraphics();
			g.setColor(__stageColor);
			g.fillRect(updateRect.x, updateRect.y, updateRect.width, updateRect.height);
			for (int i = 0; i < spriteList.size(); i++) {
				Sprite spr = (Sprite) spriteList.elementAt(i);
				// Sprites numbered 0 or below are never drawn.
				if (spr.spriteNum > 0 && Sprite.bVisible[spr.spriteNum]
					 && spr.bounds.intersects(updateRect)) {
					Graphics spriteGraphics = stageImage.getGraphics();
					spr.drawSelf(spriteGraphics);
					spriteGraphics.dispose();
				}
			}
			stageDirty = true;
			return true;
		}
		return false;
	}
	private synchronized void paintStage() {
		if (stageDirty) {
			Graphics g = DirectorPlayer.gApplet.getGraphics();
			// The whole offscreen image is drawn, but the clip limits the copy to the redrawn
			// area.
			g.clipRect(updateRect.x, updateRect.y, updateRect.width, updateRect.height);
			g.drawImage(stageImage, 0, 0, DirectorPlayer.gApplet);
			stageDirty = false;
		}
	}
	
	/**
	   Internal event dispatcher
	   
	*/
	protected void dispatchMessage(int kind) {
		// __curSpriteNum names the sprite while its handler runs and is 0 otherwise.
		for (int i = 0; i < spriteList.size(); i++) {
			Sprite sprite = (Sprite) spriteList.elementAt(i);
			// Once a handler calls goFrame, the remaining sprites and the movie miss this event.
			if (sprite.spriteNum >= 0 && !frameJumped) {
				__curSpriteNum = sprite.spriteNum;
				sprite.dispatchEvent(kind);
				__curSpriteNum = 0;
			}
		}
		if (!frameJumped) {
			Sprite channelSprite = findSpriteByNum(-3);
			// A sprite numbered -3 with a handler for this event takes it in place of the movie.
			if (channelSprite != null && channelSprite.hasHandler(kind)) {
				channelSprite.dispatchEvent(kind);
				return;
			}
		}
		if (!frameJumped) {
			dispatchEvent(kind);
		}
	}

	byte[] getChunkData(int index) {
		return mediaData;
	}

	/**
	 * __chunkList holds the last byte offset of each chunk, so a chunk starts one byte after the
	 * previous one ends. With __chunkList = {99, 249}, chunk 1 starts at 100.
	 */
	int getChunkStart(int index) {
		int offset = 0;
		if (index != 0)
			offset = __chunkList[index - 1];
		if (offset != 0)
			offset++;
		return offset;
	}

	int getChunkLength(int index) {
		// Offsets are inclusive: chunk 1 above is 249 - 100 + 1 = 150 bytes long.
		return __chunkList[index] - getChunkStart(index) + 1;
	}
	
	
	/**
	 * Key events go only to the sprite numbered -3 or to the movie, never to other sprites. A
	 * press (__KeyDown) also ends a halt from a score command.
	 */
	protected void handleKeyEvent(int kind, Event evt) {
		boolean handled = false;
		if (kind == __KeyDown) {
			haltedForKey = false;
			lastKey = (char) evt.key;
		}
		if (handled == false) {
			Sprite channelSprite = findSpriteByNum(-3);
			if (channelSprite != null && channelSprite.hasHandler(kind)) {
				channelSprite.dispatchEvent(kind);
				handled = true;
			}
		}
		if (handled == false) {
			dispatchEvent(kind);
		}
	}
	/**
	   The last key pressed by the user
	*/
	public int theKeyCode() {
		// The AWT action keys Home through F12 (1000 to 1019), space, '.' and ',' are translated.
		// Any other key returns 0.
		switch (lastKey) {
			case ' ' :
				return '1'; // space
			case '.' :
				return '/'; // period
			case ',' :
				return '+'; // comma
			case 1000 :
				return 's'; // Home
			case 1001 :
				return 'w'; // End
			case 1002 :
				return 't'; // Page Up
			case 1003 :
				return 'y'; // Page Down
			case 1004 :
				return '~'; // kUpArrow
			case 1005 :
				return '}'; // kDownArrow
			case 1006 :
				return '{'; // kLeftArrow
			case 1007 :
				return '|'; // kRightArrow
			case 1008 :
				return 'z'; // F1
			case 1009 :
				return 'x'; // F2
			case 1010 :
				return 'c'; // F3
			case 1011 :
				return 'v'; // F4
			case 1012 :
				return '`'; // F5
			case 1013 :
				return 'a'; // F6
			case 1014 :
				return 'b'; // F7
			case 1015 :
				return 'd'; // F8
			case 1016 :
				return 'e'; // F9
			case 1017 :
				return 'm'; // F10
			case 1018 :
				return 'g'; // F11
			case 1019 :
				return 'o'; // F12
			default :
				return 0;
		}
	}

	private Vector memberTable;

	/**
	 * Grows the table so that castSlot is a valid index. A later member in the same slot replaces
	 * the earlier one.
	 */
	void registerMember(Member m) {
		if (memberTable == null) {
			memberTable = new Vector(1, 1);
		}
		if (memberTable.size() <= m.castSlot) {
			memberTable.setSize(m.castSlot + 1);
		}
		memberTable.setElementAt(m, m.castSlot);
	}
	Member findMember(int slot) {
		// Slot 0, negative slots and slots past the table all give null.
		if (slot <= 0) {
			return null;
		}
		if (slot >= memberTable.size())
			return null;
		return (Member) memberTable.elementAt(slot);
	}
	
	/**
	   Get the member placed in the given slot number

		@param castSlot Get the Member at this cast slot number
		@return The Member or null
	 */
	public Member getMember(int castSlot) {
		if (castSlot <= 0)
			return null;
		if (castSlot >= memberTable.size())
			return null;
		Member m = (Member) memberTable.elementAt(castSlot);
		// An empty slot yields a new placeholder Member that is not stored in the table.
		if (m == null) {
			m = new Member(this, castSlot, "", null, "");
		}
		return m;
	}
	/**
	   Casts don't change

		@param m Get this Member
		@return The given member
	 */
	public Member getMember(Member m) {
		return m;
	}
	
	/**
	   Use the given Member name to find the 
	   actual Member
	 */
	
	public Member getMember(String name) {
		// Matching ignores case, and the lowest slot with a matching name wins.
		for (int j = 0; j < memberTable.size(); j++) {
			Member member = (Member) memberTable.elementAt(j);
			if (member != null && member.name != null && member.name.equalsIgnoreCase(name)) {
				return member;
			}
		}
		return null;
	}
	void refreshChannel(int slot) {
		for (int i = 0; i < spriteList.size(); i++) {
			Sprite thisSprite = (Sprite) spriteList.elementAt(i);
			// Matches on memberNum, so every sprite showing that member is redrawn.
			if (thisSprite.memberNum == slot) {
				redrawSprite(thisSprite);
			}
		}
	}
	private synchronized void updateHoverSprite() {
		Sprite last = null;
		// Walks from the topmost sprite down and stops at the first visible one under the mouse
		// that has a handler for 1792. hoverSpriteNum is 0 when there is none.
		for (int i = spriteList.size() - 1; i >= 0; i--) {
			Sprite spr = (Sprite) spriteList.elementAt(i);
			if (spr.spriteNum > 0 && Sprite.bVisible[spr.spriteNum] && spr.containsPoint(mousePoint) ) {
				if (last == null && spr.hasHandler(1792)) {
					last = spr;
					break;
				}
			}
		}
		hoverSpriteNum = ((last != null) ? last.spriteNum : 0);
	}

	protected void onMouseMove(int x, int y) {
		mousePoint = new Point(x, y);
		updateHoverSprite();
	}

	protected void onMouseUp(int x, int y) {
		mousePoint = new Point(x, y);
		updateHoverSprite();
		// The hit is the topmost visible sprite with a handler for 5. Mouse up reaches it only if
		// it also handles __MouseUp; otherwise it goes to the -3 sprite or to the movie.
		Sprite hit = findSpriteAt(mousePoint, 5);
		sendEventToSprite(hit, __MouseUp);
	}
	private void sendEventToSprite(Sprite spr, int kind) {
		if (spr != null && spr.hasHandler(kind)) {
			__curSpriteNum = spr.spriteNum;
			spr.dispatchEvent(kind);
			__curSpriteNum = 0;
			return;
		}
		Sprite channelSprite = findSpriteByNum(-3);
		if (channelSprite != null && channelSprite.hasHandler(kind)) {
			channelSprite.dispatchEvent(kind);
			return;
		}
		dispatchEvent(kind);
	}
	private Sprite findSpriteAt(Point p, int kind) {
		for (int i = spriteList.size() - 1; i >= 0; i--) {
			Sprite spr = (Sprite) spriteList.elementAt(i);
			if (spr.spriteNum > 0 && Sprite.bVisible[spr.spriteNum]
				 && spr.containsPoint(p) && spr.hasHandler(kind)) {
				return spr;
			}
		}
		return null;
	}
	/**
	   The current frame in the movie

	   @return The current frame number
	 */
	public synchronized int theFrame() {
		// A jump requested during this step is reported before it takes effect.
		if (nextFrame > 0) {
			return nextFrame;
		}
		return frame;
	}
	/**
	   Go to the given frame

	   @param frameNo The frame number to go to
	 */
	public synchronized void goFrame(int frameNo) {
		nextFrame = frameNo;
		frameJumped = true;
	}
	/**
	   Go to the frame at the given marker

	   @param markerName The name of the marker at the frame we will go to
	 */
	public synchronized void goFrame(String markerName) {
		// Matching ignores case. With duplicate marker names the last match wins, and an unknown
		// name leaves the frame unchanged.
		for (int i = 0; i < __markerList.length; i++) {
			if (markerName.equalsIgnoreCase(__markerList[i])) {
				nextFrame = __markerFrames[i];
				frameJumped = true;
			}
		}
	}
	/**
	   Go to the given HTML page

	   @param placeURL The absolute URL of the HTML page the player will go to
	 */
	public void goToNetPage(String placeURL) {
		// A malformed URL is ignored and no page is shown.
		try {
			URL url = new URL(placeURL);
			DirectorPlayer.gApplet.getAppletContext().showDocument(url);
		} catch (MalformedURLException e) {
		}
	}
	/**
	   Go to the given HTML page

	   @param placeURL The absolute URL of the HTML page the player
						should jump to
	   @param target The target to load it in
	 */
	
	public void goToNetPage(String placeURL, String target) {
		try {
			URL url = new URL(placeURL);
			DirectorPlayer.gApplet.getAppletContext().showDocument(url, target);
		} catch (MalformedURLException e) {
		}
	}
	
	public void startMovie() {}
	/**
	   Change the sound for the given channel

	   @param channelNum The channel number
	   @param data The member containing the sound
	*/
	public void puppetSound(int channelNum, Member data) {
		// note: 0 based arrays
		channelNum--;
		// Callers number channels from 1. Anything other than a SoundMember, including null, stops
		// the channel.
		if (data != null && data instanceof SoundMember) {
			((SoundMember) data).playOnChannel(channelNum, true);
		} else {
			SoundMember.stopChannel(channelNum);
		}
	} 
	/**
	   Change the sound for the given channel

	   @param channelNum The channel number
	   @param slot The member number containing the sound
	*/
	
	public void puppetSound(int channelNum, int slot) {
		puppetSound(channelNum, findMember(slot));
	} 
	/**
	   Change the sound for the given channel

	   @param channelNum The channel number
	   @param name The name of the member containing the sound
	*/
	public void puppetSound(int channelNum, String name) {
		puppetSound(channelNum, getMember(name));
	} 

	/**
	   Change the sound for channel #1

	   @param slot The member number containing the sound
	*/
	public void puppetSound(int slot) {
		puppetSound(1, slot);
	}

	/**
	   Change the sound for channel #1

	   @param name The name of the member containing the sound
	*/

	public void puppetSound(String name) {
		puppetSound(1, getMember(name));
	} 

	/**
	   Get the sprite object for the given sprite number

	   @param num The sprite number (the exact number assigned to the Sprite in the score)
	*/
	public Sprite getSprite(int num) {
		// An unknown number gives a temporary sprite that is not added to spriteList.
		Sprite spr = findSpriteByNum(num);
		if (spr == null) {
			ScoreSprite scoreSprite = new ScoreSprite(null, 0, 0, -1);
			scoreSprite.spriteNum = num;
			spr = new Sprite();
			spr.init(scoreSprite, this, null);
		}
		return spr;
	}
	/**
	   Puppet or release the given sprite

	   @param num The sprite number to puppet
	   @param flag True if we want to activate puppeting
	*/
	public void puppetSprite(int num, boolean flag) {
		Sprite spr = findSpriteByNum(num);
		// A puppeted sprite is marked suspended so enterFrame never removes it. Releasing it also
		// clears all of its lockFlags.
		if (flag) {
			if (spr != null) {
				spr.suspended = true;
			} else {
				ScoreSprite scoreSprite = new ScoreSprite(null, 0, 0, -1);
				scoreSprite.spriteNum = num;
				spr = new Sprite();
				spr.init(scoreSprite, this, null);
				spr.suspended = true;
				addSprite(spr);
			}
		} else {
			if (spr != null) {
				spr.suspended = false;
				for (int i = 0; i < spr.lockFlags.length; i++) {
					spr.lockFlags[i] = false;
				}
			}
		}
	}
	
	/**
	 * Fills mediaData in place and publishes progress in __mediaBytesDownloaded. After the last
	 * byte arrives it keeps looping at 250 ms intervals until interrupted. A read error, or data
	 * that ends short of __mediaFileSize, ends the thread.
	 */
	public void run() {
		boolean loadComplete = false;
		try {
			URL mUrl = new URL(DirectorPlayer.gApplet.getCodeBase(), "MyMovie.djr");
			try {
				InputStream entry = mUrl.openStream();
				DataInputStream in = new DataInputStream(entry);
				for (;;) {
					if (!loadComplete) {
						try {
							int block = mediaData.length - __mediaBytesDownloaded;
							if (block > CHUNK_SIZE)
								block = CHUNK_SIZE;
							// read may return fewer bytes than requested. Each read continues
							// where the previous one ended.
							int bytes = in.read(mediaData, __mediaBytesDownloaded, block);
							if (bytes != -1) {
								__mediaBytesDownloaded += bytes;
								if (__mediaBytesDownloaded == __mediaFileSize) {
									in.close();
									in = null;
									loadComplete = true;
								}
							} else {
								throw new EOFException();
							}
						} catch (IOException e) {
							in.close();
							return;
						}
					}
					try {
						if (loadComplete) {
							Thread.sleep(250);
						} else {
							Thread.sleep(5);
						}
					} catch (InterruptedException e) {
						return;
					}
				}
			} catch (IOException e) {
			}
		} catch (MalformedURLException e) {
		}
	}
}
