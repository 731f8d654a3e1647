package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.solmeria.videozavichekesho.R;

/**
 * Splash screen that runs SplashRedirectTask after 3 seconds. Without an "nid" extra,
 * notificationId stays "0" and externalLink stays "".
 */
public class ActivitySplash extends AppCompatActivity {

    Boolean launchedFromPush = false;
    String notificationId = "0";
    String externalLink = "";

    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //Init Layout
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        Intent intent = getIntent();

        if (intent.hasExtra("nid")) {
            notificationId = getIntent().getStringExtra("nid");
            // Read only when "nid" is present. It is null if the notification carries no
            // "external_link", which SplashRedirectTask takes as no link.
            externalLink = getIntent().getStringExtra("external_link");
        }

        Handler h = new Handler();
        h.postDelayed(new SplashRedirectTask(this), 3000);
    }
}
