package b.b.b.a;

/**
 * Stand-in for ExoPlayer's PlaybackParameters; the stand-in player never reports any.
 */
public class z {
}
