package b.b.b.a;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's ExoPlayerFactory, under the short names the app calls.
 */
public class j_2 {

    /** Makes a player; the track selector is not used. */
    public static J a(Context context, b.b.b.a.l.d_2 trackSelector) {
        return new J();
    }
}
