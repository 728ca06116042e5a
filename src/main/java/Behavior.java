/**
 * Routes a numeric event to an overridable handler: dispatchEvent maps four event IDs onto
 * keyDown, keyUp, exitFrame and mouseUp, whose bodies here do nothing, so a subclass reacts to an
 * event by overriding the matching method. IDs without a case are ignored. The event constants are
 * distinct powers of two, from 1 up to 134217728, so several can share one int as a bit mask;
 * __Idle is 0 and sets no bit.
 */
public abstract class Behavior {

    /**
     * The switch tests the whole ID for equality, so a value with more than one bit set matches no
     * case and calls nothing.
     */
    protected void dispatchEvent(int eventID) {
        switch (eventID) {
            case __KeyDown:
                keyDown();
                break;
            case __KeyUp:
                keyUp();
                break;
            case __ExitFrame:
                exitFrame();
                break;
            case __MouseUp:
                mouseUp();
                break;
        }
    }

    /**
     * Returns 0 here, with no event bits set.
     */
    public int __methodsImplemented() {
        return 0;
    }

    public void keyDown() {
    }

    public void keyUp() {
    }

    public void exitFrame() {
    }

    public void mouseUp() {
    }

    public MyMovie __m;
    public Sprite __s;
    public int spriteNum;
    public static final int __Idle = 0;
    public static final int __MouseDown = 1;
    public static final int __MouseDblClick = 2;
    public static final int __MouseUp = 4;
    public static final int __MouseUpOutside = 8;
    public static final int __RightMouseDown = 16;
    public static final int __RightMouseDblClick = 32;
    public static final int __RightMouseUp = 64;
    public static final int __RightMouseUpOutside = 128;
    public static final int __MouseEnter = 256;
    public static final int __MouseLeave = 512;
    public static final int __MouseWithin = 1024;
    public static final int __KeyDown = 2048;
    public static final int __KeyUp = 4096;
    public static final int __KeyFocusEnter = 8192;
    public static final int __KeyFocusExit = 16384;
    public static final int __Step = 32768;
    public static final int __BeginSprite = 65536;
    public static final int __EndSprite = 131072;
    public static final int __PlayBegin = 262144;
    public static final int __PlayEnd = 524288;
    public static final int __StageWindowOpen = 1048576;
    public static final int __StageWindowClose = 2097152;
    public static final int __StageWindowDepth = 4194304;
    public static final int __SoundState = 8388608;
    public static final int __AssetModified = 16777216;
    public static final int __PrepareFrame = 33554432;
    public static final int __EnterFrame = 67108864;
    public static final int __ExitFrame = 134217728;
}
