/*
 * Runnable that sets ActivityRtmpPlayer's progressBar to GONE when run, removing it from the
 * layout.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class RtmpHideProgressRunnable implements Runnable {
    final ActivityRtmpPlayer player;

    RtmpHideProgressRunnable(ActivityRtmpPlayer player) {
        this.player = player;
    }

    public void run() {
        this.player.progressBar.setVisibility(View.GONE);
    }
}
