/*
 * Plays one YouTube video full screen, taking its id from the launching intent's "video_id" extra.
 * onCreate hides the title bar, sets the fullscreen flag and starts initializing the player view
 * with the API key string. The library then calls back onInitializationSuccess or
 * onInitializationFailure. On success the state listener is attached and the video is loaded,
 * unless the player was restored. A user-recoverable failure shows the library's error dialog with
 * request code 1, and when that dialog's result comes back, onActivityResult initializes the
 * player again.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solmeria.videozavichekesho.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class ActivityYoutubePlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView playerView;
    private ActivityYoutubePlayer.PlayerStateListener stateListener;
    private String videoId;

    // Inicializa o player do Youtube
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStateChangeListener(stateListener);

        // The video is loaded only on a fresh player: when wasRestored is true the player comes
        // back from saved state, and loading again would restart the video.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    /**
     * Returns the player view as the provider, so a new initialization goes through the same view
     * that onCreate set up.
     */
    protected YouTubePlayer.Provider getPlayerProvider() {
        return playerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one passed to getErrorDialog below, and only that result starts a
        // new initialize attempt, whatever resultCode holds.
        if (requestCode == 1) {
            getPlayerProvider().initialize(getString(R.string.youtube_api_key), this);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = getResources().getString(R.string.error_player);
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, which is why this step
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);

        Intent intent = getIntent();

        // If the "video_id" extra is absent, getStringExtra returns null, and that null is what
        // loadVideo later receives.
        if (intent != null) {
            videoId = intent.getStringExtra("video_id");
        }

        playerView = findViewById(R.id.youtube_view);
        playerView.initialize(getString(R.string.youtube_api_key), this);
        stateListener = new ActivityYoutubePlayer.PlayerStateListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives player state changes, but every callback is empty, so attaching it has no visible
     * effect on playback.
     */
    private final class PlayerStateListener implements YouTubePlayer.PlayerStateChangeListener {
        @Override
        public void onAdStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }

        @Override
        public void onLoaded(String videoId) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onVideoStarted() {

        }
    }
}
