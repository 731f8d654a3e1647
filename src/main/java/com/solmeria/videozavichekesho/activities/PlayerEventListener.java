package com.solmeria.videozavichekesho.activities;

import android.util.Log;
import android.view.View;

import b.b.b.a.h_2;

/**
 * Logs player events and hides the progress bar when playback becomes ready. On an error it calls
 * exoPlayer.a() before the screen's handlePlaybackError.
 */
class PlayerEventListener implements b.b.b.a.B.b_2 {
    final ActivityVideoPlayer player;

    PlayerEventListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void b(boolean enabled) {

    }

    @Override
    public void c(int reason) {
        Log.d("ActivityStreamPlayer", "onPositionDiscontinuity: true");
    }

    @Override
    public void a(boolean isLoading) {
        Log.d("ActivityStreamPlayer", "onLoadingChanged: " + isLoading);
    }

    @Override
    public void a() {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        Log.d("ActivityStreamPlayer", "onPlayerStateChanged: " + playWhenReady);
        // 3 is the ready state
        if (playbackState == 3) player.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(int mode) {

    }

    @Override
    public void a(h_2 error) {
        Log.e("ActivityStreamPlayer", "onPlayerError: ", error);
        player.exoPlayer.a();
        player.handlePlaybackError();
    }

    @Override
    public void a(b.b.b.a.z parameters) {

    }

    @Override
    public void a(b.b.b.a.j.G trackGroups, b.b.b.a.l.j selections) {
        Log.d("ActivityStreamPlayer", "onTracksChanged: " + trackGroups.b);
    }

    @Override
    public void a(b.b.b.a.L timeline, Object manifest, int reason) {
        Log.d("ActivityStreamPlayer", "onTimelineChanged: ");
    }
}
