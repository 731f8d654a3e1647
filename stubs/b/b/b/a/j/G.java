package b.b.b.a.j;

/**
 * Stand-in for ExoPlayer's TrackGroupArray; the stand-in player never reports one.
 */
public class G {
    /** Number of track groups. */
    public int b;
}
