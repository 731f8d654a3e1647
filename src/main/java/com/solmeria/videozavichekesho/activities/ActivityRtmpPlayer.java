/*
 * Plays the stream whose address arrives as the "url" extra, full screen, with ExoPlayer. onCreate
 * builds a SimpleExoPlayer with an adaptive track selector and binds it to the PlayerView. It
 * wraps the URL in an ExtractorMediaSource read through an RtmpDataSourceFactory, then prepares
 * the player and starts playback at once. A runnable holding this activity is posted for five
 * seconds later. Both the back key and onDestroy release the player.
 */
package com.solmeria.videozavichekesho.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.solmeria.videozavichekesho.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class ActivityRtmpPlayer extends AppCompatActivity {


    String streamUrl;
    ProgressBar progressBar;
    private SimpleExoPlayer player;
    private RtmpDataSourceFactory rtmpDataSourceFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the layout is inflated without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rtmp_player);

        //Init Data
        streamUrl = getIntent().getStringExtra("url");

        //Init Value
        progressBar = findViewById(R.id.progressBar);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // The track selector adapts quality to the bandwidth that the meter estimates during
        // playback.
        AdaptiveTrackSelection.Factory trackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(trackSelectionFactory));

        //bind the player to the view
        PlayerView simpleExoPlayerView = findViewById(R.id.simple_player);
        simpleExoPlayerView.setPlayer(player);

        rtmpDataSourceFactory = new RtmpDataSourceFactory();
        new DefaultExtractorsFactory();

        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                rtmpDataSourceFactory).createMediaSource(Uri.parse(streamUrl));

        // hand the media source to the player
        player.prepare(mediaSource);
        // Playback begins as soon as enough of the stream is buffered, with no user action.
        player.setPlayWhenReady(true);

        Handler handler = new Handler();
        // Runs 5000 ms after onCreate on the main thread's Handler.
        handler.postDelayed(new RtmpHideProgressRunnable(this), 5000);

        Log.d("INFO", "ActivityRtmpPlayer");

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called. finish() only schedules the close, so
        // player.release() still runs on this instance.
        finish();
        player.release();
    }

    /** However the screen closes, the player is released with it. */
    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
