/*
 * Shows the video title in the collapsing toolbar only while the app bar is fully collapsed, and
 * clears it once the bar expands again.
 */
package com.solmeria.videozavichekesho.activities;

import android.support.design.widget.AppBarLayout;

class NotificationToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ActivityNotificationDetail detail;
    boolean titleVisible;
    /**
     * Read on the first offset callback; -1 means it has not been measured yet.
     */
    int totalScrollRange;

    NotificationToolbarOffsetListener(ActivityNotificationDetail detail) {
        this.detail = detail;
        this.titleVisible = false;
        this.totalScrollRange = -1;
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (this.totalScrollRange == -1) {
            this.totalScrollRange = appBarLayout.getTotalScrollRange();
        }

        // Show the title only while the toolbar is fully collapsed
        if (this.totalScrollRange + offset == 0) {
            this.detail.collapsingToolbar.setTitle(this.detail.video.title);
            this.titleVisible = true;
        } else if (this.titleVisible) {
            this.detail.collapsingToolbar.setTitle("");
            this.titleVisible = false;
        }

    }
}
