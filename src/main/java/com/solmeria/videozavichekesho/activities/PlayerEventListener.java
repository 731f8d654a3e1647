/*
 * Receives ExoPlayer's Player.EventListener callbacks for an ActivityVideoPlayer and logs most of
 * them under the "ActivityStreamPlayer" tag. It affects the screen only through the activity's
 * progressBar and exoPlayer fields and its handlePlaybackError method. The shuffle, seek, repeat
 * and playback-parameter callbacks are left empty.
 */
package com.solmeria.videozavichekesho.activities;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Logs player events and hides the progress bar when playback becomes ready. On an error it releases
 * exoPlayer before the screen's handlePlaybackError.
 */
class PlayerEventListener implements Player.EventListener {
    /**
     * The player screen whose progressBar, exoPlayer and handlePlaybackError this listener uses
     * directly.
     */
    final ActivityVideoPlayer activity;

    PlayerEventListener(ActivityVideoPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Logs the same fixed text whatever the reason code is.
        Log.d("ActivityStreamPlayer", "onPositionDiscontinuity: true");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d("ActivityStreamPlayer", "onLoadingChanged: " + isLoading);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only playWhenReady goes to the log; playbackState is used just for the check below.
        Log.d("ActivityStreamPlayer", "onPlayerStateChanged: " + playWhenReady);
        // Buffering, idle and ended states leave the bar as it is, so this listener only hides it
        // and never shows it again.
        if (playbackState == Player.STATE_READY) activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRepeatModeChanged(int mode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("ActivityStreamPlayer", "onPlayerError: ", error);
        // The failed player is released before handlePlaybackError runs, so the error handling
        // starts with the player already stopped.
        activity.exoPlayer.release();
        activity.handlePlaybackError();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
        // Logs only the number of track groups, not the selections.
        Log.d("ActivityStreamPlayer", "onTracksChanged: " + trackGroups.length);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Log.d("ActivityStreamPlayer", "onTimelineChanged: ");
    }
}
