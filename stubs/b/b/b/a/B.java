package b.b.b.a;

/**
 * Stand-in for ExoPlayer's Player, holding only its event listener (Player.EventListener) under
 * the short names the app calls.
 */
public interface B {

    interface b_2 {
        /** Shuffle mode changed. */
        void b(boolean enabled);

        /** Position discontinuity. */
        void c(int reason);

        /** Loading changed. */
        void a(boolean isLoading);

        /** Seek processed. */
        void a();

        /** Player state changed; 3 is ready. */
        void a(boolean playWhenReady, int playbackState);

        /** Repeat mode changed. */
        void a(int mode);

        /** Player error. */
        void a(h_2 error);

        /** Playback parameters changed. */
        void a(z parameters);

        /** Tracks changed. */
        void a(b.b.b.a.j.G trackGroups, b.b.b.a.l.j selections);

        /** Timeline changed. */
        void a(L timeline, Object manifest, int reason);
    }
}
