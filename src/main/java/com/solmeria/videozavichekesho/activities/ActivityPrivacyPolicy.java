/*
 * Shows the privacy policy in a WebView. onCreate binds the views and schedules loadPolicy one
 * second later through PrivacyReloadRunnable, and the retry button gets PrivacyRetryClickListener.
 * loadPolicy hands the response to PrivacyPolicyCallback. The views are kept in package-visible
 * fields, and each helper is given this activity.
 */
package com.solmeria.videozavichekesho.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.solmeria.videozavichekesho.R;

import app.network.ApiClient;

public class ActivityPrivacyPolicy extends AppCompatActivity {
    Button retryButton;
    WebView policyView;
    View failedLayout;
    ProgressBar progressBar;


    public void loadPolicyAfterDelay() {
        // The no-argument Handler posts to the looper of the calling thread, here the main thread
        // when called from onCreate.
        new Handler().postDelayed(new PrivacyReloadRunnable(this), 1000);
    }

    public void loadPolicy() {
        // Each call builds a new service and enqueues a new request, so repeated retries each send
        // their own request.
        ApiClient.createService().getPrivacyPolicy().enqueue(new PrivacyPolicyCallback(this));
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.about_app_privacy_policy);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        setupToolbar();
        policyView = findViewById(R.id.privacy_policy);
        progressBar = findViewById(R.id.progressBar);
        retryButton = findViewById(R.id.failed_retry);
        failedLayout = findViewById(R.id.lyt_failed);
        // The view fields are assigned before the delayed load is scheduled, so they are set when
        // it runs.
        loadPolicyAfterDelay();
        retryButton.setOnClickListener(new PrivacyRetryClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
