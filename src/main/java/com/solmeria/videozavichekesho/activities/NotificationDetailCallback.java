/*
 * Callback for the request that fetches one video for ActivityNotificationDetail: it stores and
 * binds the video on success, or shows the load error.
 */
package com.solmeria.videozavichekesho.activities;

import app.model.result.FavoriteVideoItem;

class NotificationDetailCallback implements retrofit2.Callback<FavoriteVideoItem> {
    final ActivityNotificationDetail activity;

    NotificationDetailCallback(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void onResponse(retrofit2.Call<FavoriteVideoItem> call, retrofit2.Response<FavoriteVideoItem> response) {
        FavoriteVideoItem result = response.body();
        // Success needs a non-null body whose name is "ok"; a null body, as on an HTTP error, or
        // any other name shows the error.
        if (result != null && result.name.equals("ok")) {
            this.activity.video = result.video;
            this.activity.bindVideo();
        } else {
            this.activity.showLoadError();
        }

    }

    public void onFailure(retrofit2.Call<FavoriteVideoItem> call, Throwable error) {
        // A cancelled call also arrives here, but it shows no error.
        if (!call.isCanceled()) {
            this.activity.showLoadError();
        }

    }
}
