package b.b.b.a.j;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's ExtractorMediaSource: the URI the player opens when prepared.
 */
public class l {
    public final Uri uri;

    l(Uri uri) {
        this.uri = uri;
    }

    /** Stand-in for ExtractorMediaSource.Factory. */
    public static class a_2 {

        public a_2(b.b.b.a.e.a.b_2 dataSourceFactory) {
        }

        /** Makes the media source for this URI. */
        public l a(Uri uri) {
            return new l(uri);
        }
    }
}
