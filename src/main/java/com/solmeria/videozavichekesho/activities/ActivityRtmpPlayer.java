package com.solmeria.videozavichekesho.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import b.b.b.a.j_2;

import com.solmeria.videozavichekesho.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Full-screen player for the "url" extra. Uri.parse throws on a null URL, so the extra is
 * required.
 */
public class ActivityRtmpPlayer extends AppCompatActivity {


    String streamUrl;
    ProgressBar progressBar;
    private b.b.b.a.J player;
    private b.b.b.a.e.a.b_2 eventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_rtmp_player);

        //Init Data
        streamUrl = getIntent().getStringExtra("url");

        //Init Value
        progressBar = findViewById(R.id.progressBar);

        b.b.b.a.m.m bandwidthMeter = new b.b.b.a.m.m();

        b.b.b.a.l.a_2.a_3 trackSelectionFactory =
                new b.b.b.a.l.a_2.a_3(bandwidthMeter);

        player = j_2.a(this,
                new b.b.b.a.l.d_2(trackSelectionFactory));

        //bind the player to the view
        PlayerView simpleExoPlayerView = findViewById(R.id.simple_player);
        simpleExoPlayerView.setPlayer(player);

        eventListener = new b.b.b.a.e.a.b_2();
        new b.b.b.a.f.c_2();

        b.b.b.a.j.l mediaSource = new b.b.b.a.j.l.a_2(
                eventListener).a(Uri.parse(streamUrl));

        // hand the media source to the player
        player.a(mediaSource);
        player.c(true);

        Handler android = new Handler();
        // The progress bar is handled after a fixed 5 seconds, whatever the playback state is.
        android.postDelayed(new RtmpHideProgressRunnable(this), 5000);

        Log.d("INFO", "ActivityRtmpPlayer");

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is never called. finish() only schedules the close, so player.a()
        // still runs on this instance.
        finish();
        player.a();
    }

    /** However the screen closes, the player is released with it. */
    @Override
    protected void onDestroy() {
        player.a();
        super.onDestroy();
    }
}
