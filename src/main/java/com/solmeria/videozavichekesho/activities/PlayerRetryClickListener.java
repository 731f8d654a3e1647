/*
 * Dialog button handler that asks the video player screen to start playback again through
 * retryPlayback.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;

class PlayerRetryClickListener implements DialogInterface.OnClickListener {
    final ActivityVideoPlayer player;

    PlayerRetryClickListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        player.retryPlayback();
    }
}
