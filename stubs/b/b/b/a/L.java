package b.b.b.a;

/**
 * Stand-in for ExoPlayer's Timeline; the stand-in player never reports one.
 */
public class L {
}
