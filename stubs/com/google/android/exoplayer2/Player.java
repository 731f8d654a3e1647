package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Player, holding only its ready state and its event listener.
 */
public interface Player {

    /**
     * Matches ExoPlayer's value, but the idle, buffering and ended states ExoPlayer defines are
     * absent here.
     */
    int STATE_READY = 3;

    interface EventListener {
        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPositionDiscontinuity(int reason);

        void onLoadingChanged(boolean isLoading);

        void onSeekProcessed();

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onPlayerError(ExoPlaybackException error);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups,
                com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections);

        void onTimelineChanged(Timeline timeline, Object manifest, int reason);
    }
}
