/**
 * At each frame exit, jumps playback back to frame 1, looping the movie there.
 */
class castMember12 extends Behavior {
    public void exitFrame() {
            __m.goFrame(1);
    }
    public int __methodsImplemented() {
        return __ExitFrame;
    }
}
