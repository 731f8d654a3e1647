/*
 * Dialog button handler that finishes the video player screen it was given.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;

class PlayerExitClickListener implements DialogInterface.OnClickListener {
    final ActivityVideoPlayer player;

    PlayerExitClickListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        player.finish();
    }
}
