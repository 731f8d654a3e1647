/*
 * Runnable that sets ActivityNotificationDetail's progressLayout to GONE when run, so that it no
 * longer takes up space.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final ActivityNotificationDetail activity;

    HideLoadingRunnable(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.progressLayout.setVisibility(View.GONE);
    }
}
