import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A Sprite in the movie.  Sprites contain member and score instructions
 * and behavior scripts.
 */
public class Sprite {

    /** Direct copy ink mode.  This is the default. */
    public static final byte  COPY = 0;

    /** Background-transparent ink mode. */
    public static final byte  BACKGROUND_TRANSPARENT = 36;

    /** Matte ink mode.  Collision tests use the alpha channel.*/
    public static final byte  MATTE = 8;

    /** Blend ink mode. */
    public static final byte  BLEND = 32;

    // Indices of lockable attributes in lockFlags.
    protected static final int  LOCK_PATH   = 1;

    protected static final int  LOCK_BEHAVIOR   = 2;

    protected static final int  LOCK_EXTRA  = 3;

    protected static final int  LOCK_SIZE   = 4;

    protected static final int  LOCK_MEMBER  = 5;

    protected static final int  LOCK_FORE_COLOR = 6;

    protected static final int  LOCK_BACK_COLOR = 7;

    protected static final int  LOCK_INK      = 8;

    protected static final int  LOCK_MIRROR   = 9;

    protected static final int  LOCK_TRAILS   = 10;

    protected static final int  LOCK_BLEND    = 11;

    protected static final int  LOCK_ROTATION = 12;

    protected static final int  LOCK_PALETTE     = 13;

    /**
     * LOCK_LOCATION must stay the highest lock index, because init sizes lockFlags as
     * LOCK_LOCATION + 1. Index 0 is never used.
     */
    protected static final int  LOCK_LOCATION   = 14;

    /** Lock state for all settable attributes.  True means locked.*/
    boolean lockFlags[];

    /** Frame in which sprite appears. */
    protected int startFrame;

    /** Last frame in which sprite appears. */
    protected int endFrame;

    /** Sprite number. */
    protected int spriteNum;

    /** Sprite channel. */
    protected int channel;

    protected DirectorMovie  movie;

    /** Cast member number.*/
    protected int memberNum;

    /** Location and size of the sprite as set by the score or by scripts. */
    protected Rectangle rect;

    /** Mirror flag.*/
    protected boolean  mirrored = false;

    /** Position accumulated from the score instructions.*/
    private int  penX, penY;

    /** Ink mode.*/
    protected byte   inkMode;

    /** Blend level.*/
    protected byte   blendLevel;

    /** Foreground color. */
    protected Color foreColor = Color.black;

    /** Background color. */
    protected Color backColor = Color.white;

    /** Blend amount read from the score. */
    protected int   blendAmount;

    /** Current bounding box. */
    protected Rectangle bounds;

    /** Visibility flags for the sprite channels. */
    public static final boolean  bVisible[] = new boolean[121];

    /** When set, score instructions no longer change the sprite.*/
    boolean  suspended;

    /** List of behaviors attached to sprite. */
    private Behavior behaviors[];
    /** List of behavior methods implemented. */
    private int   behaviorMask;

    /** Script associated with sprite member. */
    private Behavior memberScript;

    /** Flags from memberScript */
    private int   memberScriptMask;

    /** Last frame processed from the score. */
    private int   spanEnd;

    /** Score data for this sprite. */
    private ScoreSprite scoreSource;


    /** Return the current location.*/
    public Point getLoc() {
        // Returns a new Point, so changing it does not move the sprite.
        return new Point(rect.x, rect.y);
    }

    /** Set the location of the sprite.*/

    public void setLoc(Point loc) {
        // Locking the location stops score instructions from overwriting it, and the locked
        // position is kept when the score rewinds.
        rect.y = loc.y;
        rect.x = loc.x;
        markLocked( LOCK_LOCATION );
    }

    /** Return the current horizontal location.*/
    public int getLocH() {
        return rect.x;
    }

    /** Sets the horizontal location of the sprite.*/
    public void setLocH( int newH) {
        // Locks the location the same way setLoc does.
        rect.x = newH;
        markLocked( LOCK_LOCATION);
    }

    /** Return the current vertical location.*/
    public int getLocV() {
        return rect.y;
    }

    /** Return the Cast Member instance associated with the sprite.*/
    public Member getMember() {
        return movie.getMember( memberNum );
    }

    /** Set the cast member of the sprite.  Associated behaviors and
      * sprite attributes are inherited by the new sprite.*/
    public void setMember( Member from ) {
        // A member of the same type is swapped in place and this Sprite stays. A null member, no
        // current member or a change of type replaces this Sprite with a new instance.
        Member oldMember = movie.findMember( memberNum );
        if (oldMember == null || from == null ||
            from.getType() != oldMember.getType()) {
            replaceMember(from);
        } else {
            memberNum = from.castSlot;
            markLocked(LOCK_MEMBER);
        }
    }

    /**
     * The new sprite shares rect, bounds, lockFlags and the behaviors array with this one, because
     * copyFrom copies references. This object is taken out of the movie first and should not be
     * used afterwards.
     */
    private void  replaceMember( Member from ) {
        movie.removeSprite(this);
        Sprite newSprite = null;

        if (from != null) {
            newSprite = from.createSprite();
            newSprite.copyFrom(this);
            // Set after copyFrom, which would otherwise carry over the old member number.
            newSprite.memberNum = from.castSlot;
        } else {
            newSprite = new Sprite();
            newSprite.copyFrom(this);
            newSprite.memberNum = 0;
        }

        // install the behavior
        if (newSprite.behaviors != null) {
            // The behaviors array is shared, so each behavior's __s must be pointed at the new
            // sprite or its events would reach the removed one.
            for (int i = 0; i < newSprite.behaviors.length; i++) {
                Behavior behavior = newSprite.behaviors[i];
                if (behavior != null) {
                    behavior.__s = newSprite;
                }
            }
        }

        // grab the new script(if any)
        if (from != null && from.linkageText.length() > 0) {
            newSprite.memberScript = newSprite.loadBehavior(from.linkageText);
            newSprite.memberScriptMask = (newSprite.memberScript == null) ? 0
                : newSprite.memberScript.__methodsImplemented();
        } else {
            newSprite.memberScript = null;
            newSprite.memberScriptMask = 0;
        }

        movie.addSprite(newSprite);
        // Locks the member so score instructions cannot switch it back.
        newSprite.markLocked( LOCK_MEMBER );
    }

    /** Check if the edge of the area where a sprite overlaps this one
      * has any pixels with a certain alpha value.
      * @param sprite2 The sprite that holds the pixels to check.
      * @param color The alpha bits of the pixels to check.
      * @return Returns true if at least one edge pixel matches, or if
      * the sprite has no size.
      */
    private boolean  edgeHasColor( BitmapSprite sprite2, int color) {
        // Only the border of the overlap is scanned, not its interior. Pixels are indexed with
        // clip2.width as the row length.
        int i;

        Rectangle clip1 = new Rectangle();
        Rectangle clip2 = new Rectangle();
        // This also guards the divisions by the bounds size in the mirrored branch.
        if (sprite2.bounds.width == 0 || sprite2.bounds.height == 0) {
            return true;
        }

        // Scales screen coordinates into member pixel space. For example, bounds.x 40, member
        // width 100 and bounds width 200 give clip x 20.
        if (sprite2.mirrored) {
       // calculate from screen coords to mirrored coordinates
      clip2.x  = (int) ((sprite2.bounds.x * sprite2.member.width /sprite2.bounds.width) + .5);
      clip2.y  = (int) ((sprite2.bounds.y * sprite2.member.height / sprite2.bounds.height) +.5);
      clip2.width     = sprite2.member.width;
      clip2.height    = sprite2.member.height;
      clip1.x = (int) (( bounds.x * sprite2.member.width /sprite2.bounds.width) + .5);
      clip1.y  = (int) (( bounds.y * sprite2.member.height / sprite2.bounds.height) +.5);
      clip1.width     = (int) (( bounds.width * sprite2.member.width /sprite2.bounds.width) + .5);
      clip1.height    = (int) (( bounds.height * sprite2.member.height / sprite2.bounds.height) +.5);
        } else {
      // Unmirrored, screen bounds are used directly, so the member's pixel rows must be
      // sprite2.bounds.width long.
      clip1  = bounds;
      clip2  = sprite2.bounds;
    }
    // No overlap means no edge pixel can match.
    Rectangle clip = clip2.intersection( clip1 );
    if (clip.height == 0 || clip.width == 0) {
            return false;
        }

    // These are offsets into sprite2's pixels. For example, clip.y 30, clip2.y 10 and height 5
    // give rows 20 to 24.
    int start = clip.y - clip2.y;
    int end = start + clip.height -1;
    int left  = clip.x - clip2.x;
    int right = left + clip.width - 1;

    int p,q;
    // p and q are the pixel indices where the first and last overlap rows start.
    p = start * clip2.width;
    q = end * clip2.width;

    // Scans the top and bottom rows. Only the alpha byte is compared, so the RGB values are
    // ignored.
    for (i = left; i <= right; i++) {
            if ((sprite2.member.pixels[i + p] & 0xff000000) == color) {
                return true;
            }
      if ((sprite2.member.pixels[i + q] & 0xff000000) == color) {
                return true;
            }
    }

    // Scans the left and right columns.
    for (i = start; i <= end; i++) {
            if ((sprite2.member.pixels[left + i * clip2.width] & 0xff000000) == color) {
                return true;
            }
      if ((sprite2.member.pixels[right + i * clip2.width] & 0xff000000) == color) {
                return true;
            }
    }
    return false;
    }

    /**
      * Test if a sprite collides with this sprite.  For bitmap
      * sprites in matte ink mode the alpha channel is considered.
      *
      * @param otherSprite the sprite to test against this sprite.
      * @return true if the two sprites are colliding, false otherwise.
      */
    public boolean intersects(Sprite otherSprite) {
    // Alpha only matters when the other sprite is a matte bitmap. If both are matte, they use a
    // full pixel overlap when neither is mirrored, and count as colliding when either is. If only
    // the other is matte, its overlap edge is tested. Otherwise the plain bounds decide.
    boolean   useAlpha1 = false;
    boolean   useAlpha2 = false;
    if (this instanceof BitmapSprite && inkMode == Sprite.MATTE) {
        useAlpha1 = true;
    }
    if (otherSprite instanceof BitmapSprite && otherSprite.inkMode == Sprite.MATTE)  {
        useAlpha2 = true;
    }
    if (bounds.intersects(otherSprite.bounds) && useAlpha2) {
        if (useAlpha1) {
            if (!otherSprite.mirrored && !mirrored) {
                return (pixelOverlap((BitmapSprite)otherSprite));
            } else {
                return true;
            }
        }
        return (pixelIntersects((BitmapSprite)otherSprite));
    }
    return bounds.intersects(otherSprite.bounds);
    }

 /**
  * This function considers the alpha channel of BitmapSprites
  * when determining collisions.  Mirrored sprites always count
  * as overlapping.
  */
    private boolean pixelOverlap(BitmapSprite otherSprite) {

    // The caller has already checked mirroring. The check is repeated so the cast below only runs
    // for unmirrored pairs.
    if (!otherSprite.mirrored && !mirrored) {
                    Rectangle src1 = bounds;
                    Rectangle src2 = otherSprite.bounds;
                    Rectangle overlap = src1.intersection(src2);
                    int rowStart1 = overlap.y - src1.y;
                    int colStart1 = overlap.x - src1.x;
                    int rowStart2 = overlap.y - src2.y;
                    int colStart2 = overlap.x - src2.x;

                    // The cast holds only because intersects calls this when this sprite is a
                    // BitmapSprite.
                    int pixels1[] = ((BitmapSprite)this).member.pixels;
                    int pixels2[] = otherSprite.member.pixels;

                    int row, col, base1, base2;
                    for (row = 0; row < overlap.height; row++) {
                        // The row length is the sprite's bounds width, so the bounds size must
                        // equal the member's pixel size.
                        base1 = (rowStart1 + row) * src1.width + colStart1;
                        base2 = (rowStart2 + row) * src2.width + colStart2;
                        for (col = 0; col < overlap.width; col++) {
                // Both pixels must be fully opaque at the same screen point.
                if ( ( pixels2[base2 + col] & 0xff000000 ) == 0xff000000
						&&   ( pixels1[base1 + col] & 0xff000000 ) == 0xff000000
                   ) {
                                return true;
                            }
                        }
                     }
                     return false;
        }
        else {
             return true;
        }
    }

    /* Returns true if an opaque pixel lies on the edge of the
       overlap with the given sprite. */
    private boolean pixelIntersects(BitmapSprite sprite2) {
    // Only fully opaque pixels count as a hit.
    return ( edgeHasColor( sprite2, 0xff000000 ) );
    }

    /** Resolve the sprite's member and bring its bounds up to date.
      * @return true if the sprite did so
      */
    boolean refresh() {
    return false;
    }

    /**
    * Called when the sprite leaves the stage. Does nothing here; subclasses may override.
    */
    boolean endSprite() {
    return false;
    }

    /** Allow a sprite to draw itself.  This method can be implemented
      * in a subclass.
      *
      * @param g graphics context for drawing
      * @return true if sprite executes this method
      */
    boolean drawSelf( Graphics g) {
    return false;
    }

    /** Check if coordinates lie inside this sprite bounds.
      * @param pt coordinates to test
      * @return true if point lies within sprite bounds
      */
    boolean containsPoint( Point pt) {
    // Tests the current bounding box, not rect.
    return bounds.inside(pt.x,pt.y);
    }

    /**
     * This is a shallow copy: rect, bounds, lockFlags and behaviors are shared with fromSprite.
     * The pen position and suspended are not copied here.
     */
    protected void  copyFrom( Sprite fromSprite ) {
        startFrame = fromSprite.startFrame;
        endFrame = fromSprite.endFrame;
        spriteNum = fromSprite.spriteNum;
        channel = fromSprite.channel;
        movie = fromSprite.movie;

        memberNum = fromSprite.memberNum;
        rect = fromSprite.rect;
        mirrored = fromSprite.mirrored;
        inkMode = fromSprite.inkMode;
        blendLevel = fromSprite.blendLevel;
        foreColor = fromSprite.foreColor;
        backColor = fromSprite.backColor;
        blendAmount = fromSprite.blendAmount;
        bounds = fromSprite.bounds;

        // keep sprite behaviors and scripts
        behaviors = fromSprite.behaviors;
        behaviorMask = fromSprite.behaviorMask;
        memberScript = fromSprite.memberScript;
        memberScriptMask = fromSprite.memberScriptMask;

        // lock status
        lockFlags = fromSprite.lockFlags;

        spanEnd = fromSprite.spanEnd;
        scoreSource = fromSprite.scoreSource;
    }


    protected void init( ScoreSprite sprite, DirectorMovie  movie, Member member ) {
    spriteNum = sprite.spriteNum;
    startFrame = sprite.startFrame;
        // startFrame - 1 means no frame has been processed yet, so the score is read from the
        // start.
        spanEnd = startFrame - 1;
    endFrame = sprite.endFrame;
    scoreSource = sprite;

    channel = sprite.channel;
        this.movie = movie;

    behaviorMask = 0;
    if (sprite.values != null) {
      behaviors = new Behavior[sprite.values.length];

          // behaviors
          int   behavCount = 0;
          for (int i = 0; i < sprite.values.length; i++) {
        // Values that fail to load are skipped. The trimmed array below then holds no nulls for
        // dispatchEvent.
        Behavior  behavior = loadBehavior(sprite.values[i]);
        if (behavior != null) {
            behaviors[behavCount++] = behavior;
            // Receives the score index i, which can differ from the behavior's position in the
            // compacted array.
            this.movie.__initializeBehavior(channel, i, behavior);
            behaviorMask |= behavior.__methodsImplemented();
        }
    }
          // Shrinks the array to the loaded behaviors only. For example, 3 values with 1 failure
          // give a length of 2.
          if (behavCount != sprite.values.length) {
        Behavior[] newBehaviors = new Behavior[behavCount];
        System.arraycopy(behaviors, 0, newBehaviors, 0, behavCount);
        behaviors = newBehaviors;
      }
      } else {
          // behaviorMask stays 0 here, so dispatchEvent never reads the null array.
          behaviors = null;
      }

        rect = new Rectangle(0,0);
        bounds = new Rectangle(0,0,0,0);

      // will be filled with a script if linked to the member
      if (member != null && member.linkageText.length() > 0) {
              memberScript = loadBehavior(member.linkageText);
              memberScriptMask = (memberScript == null) ? 0 : memberScript.__methodsImplemented();
      } else {
              memberScript = null;
        memberScriptMask = 0;
      }

        suspended = false;
    // Every property starts unlocked.
    lockFlags = new boolean[LOCK_LOCATION+1];
    for (int i = 0; i < lockFlags.length; i++) {
        lockFlags[i] = false;
    }
        // run score instructions up to the start frame
    runScoreUntil(startFrame);
    }

    /** Run the score instructions for this sprite up to and including
      * the given frame, rewinding first if that frame was already passed. */
    protected final void runScoreUntil( int endFrame ) {
      byte instruction;
      boolean  dirty = false;

      // sprite has been released
      if (scoreSource == null) {
          return;
      }

      // rewind to beginning
      if (spanEnd >= endFrame) {
              // The score is replayed from its first instruction, because it can only be read
              // forward.
              spanEnd = startFrame - 1;
              scoreSource.resetPos();
              penX = penY = 0;
              if (!suspended) {
                // sprite modifications do not survive rewinds
          if (!lockFlags[LOCK_LOCATION]) {
                  rect.x = rect.y = 0;
          }
          // Colors, ink and blend always return to their defaults on a rewind, whatever their lock
          // state. Only location and mirror keep locked values.
          backColor = Color.white;
              foreColor = Color.black;
              inkMode = Sprite.COPY;
          if (!lockFlags[ LOCK_MIRROR]) {
                  mirrored = false;
          }
              blendLevel = 0;
              blendAmount = 0;
          }
      }
      // Runs until the span end passes endFrame, so the instructions for endFrame itself are
      // applied.
      while (spanEnd < endFrame) {
          // end of score data: stop without a refresh
          if (scoreSource.atEnd() ) {
          return;
      }

      // strip off data values contained in the opcode
          instruction = scoreSource.readByte();
          // Every instruction marks the sprite changed, except a member change that has no effect.
          boolean changed = true;
      // instruction is a signed byte, but the 0xF0 mask removes the sign extension, so the cases
      // 0x80 to 0xF0 still match.
      switch (instruction & 0xF0) {
          // spans
        case    0x00:
        case    0x10:
        case    0x20:
        case    0x30:    // advance the span end by the low six bits
                // Spans cover 0 to 63 frames. For example, 0x25 advances 37 frames.
                spanEnd += (instruction & 0x3F);
                break;

        // relative position changes
        case    0x40:    // X, positive
        case    0x50:
                // Bit 4 belongs to the 5-bit amount, so moves are 0 to 31. For example, 0x53 moves
                // +19. The pen always follows the score, and rect only follows it while unlocked.
                penX += (instruction & 0x1F);
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                  rect.x = penX;
          }
                break;

        case    0x60:    // X, negative
        case    0x70:
                penX -= (instruction & 0x1F);
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                  rect.x = penX;
          }
                break;

        case    0x80:    // Y, positive
        case    0x90:
                penY += (instruction & 0x1F);
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                  rect.y = penY;
          }
                break;

        case    0xA0:    // Y, negative
        case    0xB0:
                penY -= (instruction & 0x1F);
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                  rect.y = penY;
          }
                break;

        // new size
        case    0xC0:    // W, H
                // Operand bytes are read even when the value is ignored, to keep the stream
                // aligned.
                int sideW = scoreSource.readByte() & 0xFF;
                int sideH = scoreSource.readByte() & 0xFF;
          if (!suspended && !lockFlags[LOCK_SIZE]) {
                  // The width has 10 bits (0 to 1023) and the height has 9 bits (0 to 511). For
                  // example, 0xC1, 0x05, 0x10 give width 130 and height 272.
                  rect.width = ((instruction & 0x07) << 7)
                                       |      ((sideW >> 1)  & 0x7F);
                  rect.height= ((sideW &  0x01) << 8) | sideH;
          }
                break;

        // new position
        case    0xD0:       // signed X
                int xLow = scoreSource.readByte() & 0xFF;
                // Bit 3 is the sign and the magnitude has 11 bits. For example, 0xDA, 0x10 give
                // -528.
                int xValue = ((instruction & 7) << 8) + xLow;
                if ((instruction & 0x08) != 0) {
                    penX = - xValue;
                } else {
                    penX =  xValue;
                }
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                    rect.x = penX;
          }
        break;

        case    0xE0:       // signed Y
                int yLow = scoreSource.readByte() & 0xFF;
                int yValue = ((instruction & 7) << 8) + yLow;
                if ((instruction & 0x08) != 0) {
                    penY = - yValue;
                } else {
                    penY =  yValue;
                }

          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                    rect.y = penY;
          }
                break;

        // extended instructions, selected by the low four bits
        case    0xF0:
                int spriteVal = 0;

      switch (instruction & 0x0F) {
          case    0x00:  // change cast member, one byte
                // The one-byte form covers members 0 to 255. Larger numbers use the
                // variable-length form.
                spriteVal = scoreSource.readByte() & 0xFF;
          if (suspended || lockFlags[LOCK_MEMBER]
              || memberNum == spriteVal) {
                // An unchanged member does not force a redraw on its own.
                changed = false;
          }
          else {
              memberNum = spriteVal;
          }
          break;

              case    0x01:  // change cast member, variable length
                spriteVal  = scoreSource.readVarInt();
          if (suspended || lockFlags[LOCK_MEMBER]
                  || memberNum == spriteVal) {
                changed = false;
          }
          else {
              memberNum = spriteVal;
          }
                break;

        case    0x04:    // absolute X
                penX = scoreSource.readVarInt();
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                    rect.x = penX;
          }
        break;

        case    0x05:    // absolute Y
                penY = scoreSource.readVarInt();
          if (!suspended && !lockFlags[LOCK_LOCATION]) {
                    rect.y = penY;
          }
        break;


        case    0x06:    // width
                int newWidth = scoreSource.readVarInt();
          if (!suspended && !lockFlags[LOCK_SIZE]) {
                  rect.width  = newWidth;
          }
                break;

        case    0x07:    // height
                int newHeight = scoreSource.readVarInt();
          if (!suspended && !lockFlags[LOCK_SIZE]) {
                  rect.height = newHeight;
          }
                break;

              // kill mirror flag
        case    0x08:
          if (!suspended && !lockFlags[LOCK_MIRROR]) {
              mirrored = false;
          }
                break;

              // set mirror flag
        case    0x09:
          if (!suspended && !lockFlags[LOCK_MIRROR]) {
              mirrored = true;
          }
                break;

        case    0x0B:    // forecolor change
                int rgb = scoreSource.readInt24();
          if (!suspended && !lockFlags[LOCK_FORE_COLOR]) {
              // The 24-bit value becomes an opaque color.
              foreColor = new Color(rgb);
          }
                break;

        case    0x0C:    // ink modes
                byte ink = scoreSource.readByte();
          if (!suspended && !lockFlags[ LOCK_INK ]) {
              inkMode = ink;
          }
                break;

        case    0x0E:    // blend factor
          byte blend = scoreSource.readByte();
          if (!suspended && !lockFlags[ LOCK_BLEND ]) {
                      blendAmount = blend;
          }
                break;

        // Unlisted extended opcodes read no operand bytes.
        default:
                break;
            }   // switch low bits of instruction
                break;

          default:
        break;

      }
          // One redraw covers all the instructions processed in this call.
          dirty |= changed;
      }

  // something has changed -- force a refresh
  if (dirty) {
      movie.redrawSprite(this);
  }

    }

    /** Dispatch an event to the sprite's behaviors, or to the member
      * script when no behavior handles it.
      * @param eventType the event flag
      */
    protected void dispatchEvent( int eventType ) {
        // Behaviors take precedence. The member script runs only when no behavior implements the
        // event.
        if ((behaviorMask & eventType) != 0) {
            // Every behavior is called, including those whose own mask lacks the event.
            for (int i = 0; i < behaviors.length; i++) {
                behaviors[i].dispatchEvent(eventType);
            }
            return;
        }
        if (memberScript != null) {
            memberScript.dispatchEvent( eventType );
        }
    }

    /** Check if sprite events have registered handlers.
      *
      * @param eventType the event flag
      * @return true if a handler has been registered for the event
      * type indicated.
      */
    protected boolean hasHandler( int eventType ) {
        // The member script counts as a handler too.
        if (((behaviorMask | memberScriptMask) & eventType) == 0) {
            return false;
        }
        return true;
    }

    /** This marks a particular property as locked and redraws the sprite.
     * @param property The property to lock.
     */
    protected void markLocked(int property) {
        // lockFlags must already exist, which init ensures.
        lockFlags[property] = true;
        movie.redrawSprite(this);
    }

    private Behavior loadBehavior(int slot) {
        // Resolves a score value to a class name through the member's linkage text. A missing
        // member gives null.
        Member   m = movie.findMember(slot);
        if (m != null) {
            return loadBehavior(m.linkageText);
        }
        return null;
    }

    private Behavior loadBehavior(String script) {
        Behavior behavior = null;
        try {
            // A missing class or failed instantiation returns null. A class that is not a
            // Behavior, or a movie that is not a MyMovie, throws ClassCastException, which is not
            // caught.
            Class sc = Class.forName(script);
            behavior = (Behavior) sc.newInstance();
            behavior.__s = this;
            behavior.spriteNum = spriteNum;
            // Links the behavior to this sprite and movie before any event reaches it.
            behavior.__m = (MyMovie) movie;
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return behavior;
    }
}
