/*
 * Click listener that opens ActivityRelatedCategory for the category of the video loaded on the
 * notification detail screen.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;

class NotificationCategoryClickListener implements View.OnClickListener {
    final ActivityNotificationDetail activity;

    NotificationCategoryClickListener(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ActivityRelatedCategory.class);
        // The extras are read from video.type and video.title, so video must already be set, as
        // NotificationDetailCallback does after a successful load.
        intent.putExtra("category_id", this.activity.video.type);
        intent.putExtra("category_name", this.activity.video.title);
        this.activity.startActivity(intent);
    }
}
