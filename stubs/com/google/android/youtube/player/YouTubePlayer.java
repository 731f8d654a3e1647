package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player, under the short names the app calls.
 * No video is fetched or drawn.
 */
public interface YouTubePlayer {

    /** Cues the video with this id. */
    void a(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /** Gives out players. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    interface PlayerStateChangeListener {
        void a();

        void b();

        void c();

        void d();

        void onLoaded(String videoId);

        void onError(ErrorReason errorReason);
    }

    enum ErrorReason {
    }
}
