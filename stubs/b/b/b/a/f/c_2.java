package b.b.b.a.f;

/**
 * Stand-in for ExoPlayer's DefaultExtractorsFactory: extracts nothing.
 */
public class c_2 {
}
