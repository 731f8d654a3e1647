package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player. No video is fetched or drawn.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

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
        /**
         * Declared without bodies here, so every listener must implement all six.
         */
        void onAdStarted();

        void onLoading();

        void onVideoEnded();

        void onVideoStarted();

        void onLoaded(String videoId);

        void onError(ErrorReason errorReason);
    }

    /**
     * Empty here, unlike the API, whose enum lists reasons such as NETWORK_ERROR.
     */
    enum ErrorReason {
    }
}
