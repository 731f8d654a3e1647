/*
 * Plays the url extra full screen with ExoPlayer, reading it through an RTMP data source. onCreate
 * reads the url and calls preparePlayer, which builds a new SimpleExoPlayer, attaches it to the
 * PlayerView and starts playback once it is ready. When playback fails, the dialog from
 * handlePlaybackError offers a retry through retryPlayback, which shows the progress bar and
 * builds a new player, or an exit. The current player is kept in exoPlayer so that back and
 * onDestroy can release it.
 */
package com.solmeria.videozavichekesho.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.solmeria.videozavichekesho.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Full-screen player for the "url" extra, like ActivityRtmpPlayer. PlayerEventListener hides the
 * progress once playback is ready and reports errors to handlePlaybackError.
 */
public class ActivityVideoPlayer extends AppCompatActivity {
    String videoUrl;
    ProgressBar progressBar;
    SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag hides the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses the activity_rtmp_player layout, which has simple_player and progressBar.
        setContentView(R.layout.activity_rtmp_player);
        videoUrl = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        preparePlayer();
    }

    /**
     * Builds a new player on the view and prepares it with the url.
     */
    private void preparePlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        // The track selector adapts track choice to the bandwidth measured by bandwidthMeter.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));
        PlayerView playerView = findViewById(R.id.simple_player);
        playerView.setPlayer(exoPlayer);
        exoPlayer.addListener(new PlayerEventListener(this));
        // RtmpDataSourceFactory makes the url be fetched over RTMP, and ExtractorMediaSource
        // parses the container from the stream.
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(new RtmpDataSourceFactory())
                .createMediaSource(Uri.parse(videoUrl));
        exoPlayer.prepare(mediaSource);
        // Setting playWhenReady to true starts playback on its own once enough data has buffered.
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Called after the failed player was released: offers a retry or leaving the screen.
     */
    void handlePlaybackError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Playback failed");
        builder.setMessage("This video could not be played.");
        builder.setPositiveButton("Retry", new PlayerRetryClickListener(this));
        builder.setNegativeButton("Exit", new PlayerExitClickListener(this));
        // The dialog cannot be cancelled, so the back button or a tap outside does not dismiss it;
        // the user must pick Retry or Exit.
        builder.setCancelable(false);
        builder.show();
    }

    void retryPlayback() {
        progressBar.setVisibility(View.VISIBLE);
        // Replaces exoPlayer with a new instance built on the same view and url.
        preparePlayer();
    }

    @Override
    public void onBackPressed() {
        finish();
        // The player is released here as well as in onDestroy, which runs after finish.
        exoPlayer.release();
    }

    /** However the screen closes, the player is released with it. */
    @Override
    protected void onDestroy() {
        exoPlayer.release();
        super.onDestroy();
    }
}
