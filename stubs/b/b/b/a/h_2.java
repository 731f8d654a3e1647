package b.b.b.a;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException: why a source could not be played.
 */
public class h_2 extends Exception {

    public h_2(Throwable cause) {
        super(cause);
    }
}
