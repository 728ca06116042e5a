/*
 * Turns one bitmap of a movie into drawable AWT images. isReady is polled: it builds an Image from
 * the member's chunk of movie data, has the applet prepare it with this object as observer, and
 * after imageUpdate reports it loaded, copies its pixels into an array forced opaque.
 * getCachedImage returns inked images, keeping three and replacing the least recently used. Matte
 * ink clears the alpha of white pixels linked to the image edge by a scan-line flood fill over
 * that shared array, which isOpaqueAt reads for hit tests.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class BitmapMember extends Member implements ImageObserver {

    public BitmapMember(DirectorMovie aMovie, int aSlot, String aName, String aResourceName,
                        int chunk, Point point, int aWidth, int aHeight, String linkage) {
        super(aMovie, aSlot, aName, aResourceName, linkage);
        cachedImages = new Image[CACHE_SIZE];
        cachedInks = new byte[CACHE_SIZE];
        cachedVariants = new byte[CACHE_SIZE];
        cachedFgColors = new int[CACHE_SIZE];
        cachedBgColors = new int[CACHE_SIZE];
        cachedKeepAlpha = new boolean[CACHE_SIZE];
        cachedUsage = new int[CACHE_SIZE];
        usageCounter = 0;
        borderCleared = false;
        regPoint = point;
        dataIndex = chunk;
        width = aWidth;
        height = aHeight;
    }

    /**
     * Returning false tells the producer no more updates are wanted; until loading completes it
     * returns true to keep receiving them.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        // A failed load drops the image, so isReady may build a new one.
        if ((infoflags & ERROR) != 0)
            image = null;
        // Only FRAMEBITS or ALLBITS mark the member loaded; an error leaves it unloaded.
        if ((infoflags & (FRAMEBITS | ALLBITS)) != 0) {
            width = img.getWidth(null);
            height = img.getHeight(null);
            movie.refreshChannel(castSlot);
            loaded = true;
        }
        if (loaded)
            return false;
        else
            return true;
    }

    boolean isReady() {
	if(!loaded && image == null) {
	    if(memSource == null) {
		MyMemImageSource memimagesource = null;
		try {
		    // The image-source class is picked by player version and created by name; if that
		    // fails, image stays null and isReady keeps returning false.
		    if(DirectorPlayer.version == 1.0)
			memimagesource = (MyMemImageSource)Class.forName("J10IS").newInstance();
		    else
			memimagesource = (MyMemImageSource)Class.forName("J11IS").newInstance();
		} catch(ClassNotFoundException _ex) {
		} catch(InstantiationException _ex) {
		} catch(IllegalAccessException _ex) {
		}
		if(memimagesource != null)
		    image = memimagesource.createImage(movie.getChunkData(dataIndex), movie.getChunkStart(dataIndex), movie.getChunkLength(dataIndex));
	    }
	    if(image != null) {
		// prepareImage loads asynchronously and reports through imageUpdate; the short sleep lets
		// the loader run before loaded is read.
		DirectorPlayer.gApplet.prepareImage(image, this);
		try { Thread.sleep(1L); } catch(InterruptedException _ex) { }
	    }
	}
	if(loaded && pixels == null)
	    grabPixels();
	return loaded;
    }

    Sprite createSprite() {
        return new BitmapSprite();
    }

    /**
     * x and y must lie inside width by height. Only alpha cleared by the matte fill reads as
     * transparent, since grabPixels makes every pixel opaque.
     */
    boolean isOpaqueAt(int x, int y) {
        if(pixels != null)
            if((pixels[width * y + x] & 0xff000000) == 0)
                return false;
            else
                return true;
        return false;
    }

    private void grabPixels() {
        int grabbed[] = new int[image.getWidth(null) * image.getHeight(null)];
        pixels = grabbed;
        PixelGrabber pixelgrabber = new PixelGrabber(image, 0, 0, image.getWidth(null), image.getHeight(null), grabbed, 0, image.getWidth(null));
        try {
            pixelgrabber.grabPixels();
        } catch (InterruptedException _ex) {
        }
        // Fresh pixels have no cleared border, so the matte fill must run again.
        borderCleared = false;
        for (int j = grabbed.length - 1; j >= 0; j--) {
            grabbed[j] |= 0xff000000;
        }
    }

    synchronized Image getCachedImage(byte ink, byte variant, Color bgColor, Color fgColor, boolean keepAlpha) {
	if(pixels == null)
	    return null;
	int i;
	// A slot matches on ink, variant and both colours; keepAlpha counts only for blend ink.
	for(i = 0; i < CACHE_SIZE; i++)
	    if(cachedInks[i] == ink && cachedVariants[i] == variant && cachedFgColors[i] == fgColor.getRGB() && cachedBgColors[i] == bgColor.getRGB() && (ink != Sprite.BLEND || cachedKeepAlpha[i] == keepAlpha)) {
		cachedUsage[i] = usageCounter++;
		return cachedImages[i];
	    }

	// A miss takes the lowest empty slot; with all three full, the smallest usage stamp is
	// evicted, so stamps 5, 2 and 7 evict slot 1.
	for(i = 0; i < CACHE_SIZE; i++) {
	    if(cachedImages[i] == null)
		break;
	}
	if(i == CACHE_SIZE) {
	    int oldestUsage = Integer.MAX_VALUE;
	    int oldest = i;
	    for(int slot = 0; slot < CACHE_SIZE; slot++)
		if(cachedUsage[slot] < oldestUsage) {
		    oldestUsage = cachedUsage[slot];
		    oldest = slot;
		}
	    i = oldest;
	    cachedImages[i] = null;
	    cachedInks[i] = 0;
	    cachedVariants[i] = 0;
	    cachedFgColors[i] = 0;
	    cachedBgColors[i] = 0;
	    cachedKeepAlpha[i] = false;
	}
	cachedInks[i] = ink;
	cachedVariants[i] = variant;
	cachedFgColors[i] = fgColor.getRGB();
	cachedBgColors[i] = bgColor.getRGB();
	cachedKeepAlpha[i] = keepAlpha;
	cachedUsage[i] = usageCounter++;
	lastImage = createInkedImage(bgColor.getRGB() & 0xffffff, fgColor.getRGB() & 0xffffff, ink, variant, keepAlpha);
	cachedImages[i] = lastImage;
	return lastImage;
    }

    Image createInkedImage(int bgRgb, int fgRgb, int ink, int variant, boolean keepAlpha) {
	int pixelCount = width * height;
	int inked[] = null;
        // Matte ink works on the shared pixels array in place; other inks work on a copy.
        if (ink != Sprite.MATTE) {
            inked = new int[pixelCount];
            System.arraycopy(pixels, 0, inked, 0, inked.length);
            // After matte ink has cleared alpha in pixels, the copy is made opaque again so other
            // inks are not affected.
            if (borderCleared) {
                for (int k = inked.length - 1; k >= 0; k--) {
                    inked[k] |= 0xff000000;
                }
            }
        }
        switch (ink) {
            case Sprite.MATTE:
                inked = pixels;
                computeRuns();
                break;

            case Sprite.BACKGROUND_TRANSPARENT:
		// Pixels matching fgRgb become transparent, keeping their RGB on this os and browser pair
		// and becoming 0 elsewhere; all others are forced opaque.
		if(DirectorPlayer.os == 2 && DirectorPlayer.browser == 2) {
		    for(int p = pixelCount - 1; p >= 0; p--)
			if((inked[p] & 0xffffff) == fgRgb)
			    inked[p] &= 0xffffff;
			else
			    inked[p] |= 0xff000000;

		} else {
		    for(int p = pixelCount - 1; p >= 0; p--)
			if((inked[p] & 0xffffff) == fgRgb)
			    inked[p] = 0;
			else
			    inked[p] |= 0xff000000;

		}
                break;
            default:
                break;
        }
	return DirectorPlayer.gApplet.createImage(new MemoryImageSource(width, height, inked, 0, width));
    }

    // Pushes a span onto the scan-line fill stack.
    private void addRun(int y, int x, int x2, int dir) {
	// Each run takes four ints, so with MAX_RUNS slots at most 999 runs fit; further runs are
	// dropped and the overflow is flagged.
	if(runCount < MAX_RUNS - 4) {
	    // Runs are stored as y, x, x2, dir; one whose next row, y plus dir, is outside the image
	    // is not stored.
	    if(y + dir >= 0 && y + dir < height) {
		runs[runCount] = y;
		runs[runCount + 1] = x;
		runs[runCount + 2] = x2;
		runs[runCount + 3] = dir;
		runCount += 4;
	    }
	} else
	    runsOverflowed = true;
    }

    /**
     * Returns 1 for an opaque white pixel to clear, 2 for a column just left or right of the image
     * on a valid row, letting the fill travel round the edge, and 0 for a blocking cell; it leaves
     * the pixel's index in pixelIndex for the caller.
     */
    private int edgeState(int x, int y) {
	if(x < 0 || y < 0 || x >= width || y >= height) {
	    if(y >= 0 && y < height)
		return 2;
	    else
		return 0;
	} else {
	    pixelIndex = y * width + x;
	    // A pixel already cleared has alpha 0 and blocks, so the fill never visits it twice.
	    if((pixels[pixelIndex] & 0xff000000) == 0)
		return 0;
	    if((pixels[pixelIndex] & 0xffffff) == 0xffffff)
		return 1;
	    else
		return 0;
	}
    }

    // Clears the alpha of white pixels reachable from the image border (scan-line flood fill).
    private synchronized boolean computeRuns() {
	int k = -1;
	int l = 0;
        // The fill runs once; borderCleared marks that the white border has already been cleared.
        if (borderCleared)
            return true;
        runs = new int[MAX_RUNS];
	borderCleared = true;
	// edgeState(-1, 0) is 0 only when height is 0, so an empty image is left as it is.
	if(edgeState(k, l) == 0) {
	    return true;
	} else {
	    // Stepping by height minus 1 scans only the top and bottom rows, rows 0 and 9 when height
	    // is 10; a one-row image steps by 1.
	    int j = height - 1;
	    if(j <= 0)
                j = 1;
            for(int i = 0; i < height; i += j) {
		int l1 = 0;
		// Each change from a blocked cell to a fillable one, side columns included, seeds two
		// one-column runs: one aimed at the row below and one at row i itself.
		for(int i2 = -1; i2 <= width; i2++) {
		    int k2 = edgeState(i2, i);
		    if(l1 != k2) {
			if(l1 == 0 && k2 != 0) {
			    addRun(i, i2, i2, 1);
			    addRun(i + 1, i2, i2, -1);
			}
			l1 = k2;
		    }
		}
	    }
	    while(runCount > 0) {
		int l2 = 0;
		int i1 = 0;
		int j1;
		if(runCount > 0) {
		    runCount -= 4;
		    l2 = runs[runCount + 3];
		    l = runs[runCount] + l2;
		    k = runs[runCount + 1];
		    i1 = runs[runCount + 2];
		}
		int i;
		for(i = k; i >= -1 && (j1 = edgeState(i, l)) != 0; i--)
		    if(j1 == 1)
			pixels[pixelIndex] &= 0xffffff;

		// If nothing left of k was fillable, the fill skips to the first fillable cell in the
		// span; a span with none is dropped.
		if(i >= k) {
		    for(i++; i <= i1 && edgeState(i, l) == 0; i++);
		    j1 = i;
		    if (i > i1) {
                        continue;
                    }
		} else {
		    j1 = i + 1;
		    // Where the fill reached left of the span, that overhang is sent back in the opposite
		    // direction.
		    if(j1 < k)
                        addRun(l, j1, k - 1, -l2);
                    i = k + 1;
		}
		do {
		    int k1;
		    for(k1 = i; k1 <= width && (i = edgeState(k1, l)) != 0; k1++)
			if(i == 1)
			    pixels[pixelIndex] &= 0xffffff;

		    // Each segment continues in the same direction, and any part past x2 plus one is also
		    // sent back.
		    addRun(l, j1, k1 - 1, l2);
		    if(k1 > i1 + 1)
			addRun(l, i1 + 1, k1 - 1, -l2);
		    for(i = k1 + 1; i <= i1 && edgeState(i, l) == 0; i++);
		    j1 = i;
		} while(i <= i1);
	    }
	    // false means runs were dropped, so some edge-connected white pixels may keep their alpha.
	    if(runsOverflowed)
                return false;
            else
                return true;
        }
    }

    protected Point regPoint;
    protected int height;
    protected int width;
    Image image;
    MyMemImageSource memSource;
    static final int CACHE_SIZE = 3;
    Image cachedImages[];
    byte cachedInks[];
    byte cachedVariants[];
    int cachedFgColors[];
    int cachedBgColors[];
    boolean cachedKeepAlpha[];
    int cachedUsage[];
    /**
     * Grows on each hit or fill, so a smaller stamp marks a slot used longer ago.
     */
    int usageCounter;
    Image lastImage;
    int pixels[];
    boolean borderCleared;
    private static final int MAX_RUNS = 4000;
    private int runs[];
    private int runCount;
    private int pixelIndex;
    private boolean runsOverflowed;
}
