package com.solmeria.videozavichekesho.activities;

import app.model.result.FavoriteVideoItem;

/**
 * Handles the result of loading the notification's video.
 */
class NotificationDetailCallback implements e.d_2<FavoriteVideoItem> {
    final ActivityNotificationDetail activity;

    NotificationDetailCallback(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void a(e.b_2<FavoriteVideoItem> call, e.u<FavoriteVideoItem> response) {
        FavoriteVideoItem result = response.a();
        // A body whose name is "ok" is stored and bound. A null body or any other name shows the
        // load error.
        if (result != null && result.name.equals("ok")) {
            this.activity.video = result.video;
            this.activity.bindVideo();
        } else {
            this.activity.showLoadError();
        }

    }

    public void a(e.b_2<FavoriteVideoItem> call, Throwable error) {
        if (!call.j()) {
            this.activity.showLoadError();
        }

    }
}
