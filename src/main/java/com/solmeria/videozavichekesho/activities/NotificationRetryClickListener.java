/*
 * Click listener that calls ActivityNotificationDetail.loadVideo on every click and holds no state
 * apart from the host activity.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class NotificationRetryClickListener implements View.OnClickListener {
    final ActivityNotificationDetail activity;

    NotificationRetryClickListener(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.loadVideo();
    }
}
