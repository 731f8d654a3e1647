package com.solmeria.videozavichekesho.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import b.b.b.a.j_2;

import com.solmeria.videozavichekesho.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Full-screen player for the "url" extra, like ActivityRtmpPlayer. PlayerEventListener hides the
 * progress once playback is ready and reports errors to handlePlaybackError.
 */
public class ActivityVideoPlayer extends AppCompatActivity {
    String videoUrl;
    ProgressBar progressBar;
    b.b.b.a.J exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rtmp_player);
        videoUrl = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        preparePlayer();
    }

    /**
     * Builds a new player on the view and prepares it with the url.
     */
    private void preparePlayer() {
        b.b.b.a.m.m bandwidthMeter = new b.b.b.a.m.m();
        b.b.b.a.l.a_2.a_3 trackSelectionFactory = new b.b.b.a.l.a_2.a_3(bandwidthMeter);
        exoPlayer = j_2.a(this, new b.b.b.a.l.d_2(trackSelectionFactory));
        PlayerView playerView = findViewById(R.id.simple_player);
        playerView.setPlayer(exoPlayer);
        exoPlayer.addListener(new PlayerEventListener(this));
        b.b.b.a.j.l mediaSource = new b.b.b.a.j.l.a_2(new b.b.b.a.e.a.b_2()).a(Uri.parse(videoUrl));
        exoPlayer.a(mediaSource);
        exoPlayer.c(true);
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
        builder.setCancelable(false);
        builder.show();
    }

    void retryPlayback() {
        progressBar.setVisibility(View.VISIBLE);
        preparePlayer();
    }

    @Override
    public void onBackPressed() {
        finish();
        exoPlayer.a();
    }

    /** However the screen closes, the player is released with it. */
    @Override
    protected void onDestroy() {
        exoPlayer.a();
        super.onDestroy();
    }
}
