package b.b.b.a.l;

/**
 * Stand-in for ExoPlayer's AdaptiveTrackSelection, holding only its Factory (a_3).
 */
public class a_2 {

    public static class a_3 {
        public a_3(b.b.b.a.m.m bandwidthMeter) {
        }
    }
}
