package b.b.b.a.l;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector: selects nothing.
 */
public class d_2 {

    public d_2(a_2.a_3 trackSelectionFactory) {
    }
}
