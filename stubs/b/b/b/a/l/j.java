package b.b.b.a.l;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray; the stand-in player never reports one.
 */
public class j {
}
