/*
 * Handles the server's answer to MainActivity.checkUserRegistered and picks the next registration
 * step. A missing body, a status other than "ok", or a failure that was not a cancel leads to
 * retryRegistration. An "ok" answer is stored in activity.user, and its status and message fields
 * are compared with the stored token and androidId to decide whether updateToken runs.
 */
package com.solmeria.videozavichekesho.activities;

import android.util.Log;

import app.model.PostList;
import app.model.result.VideoCategoryItem;

class TokenRegisterCallback implements retrofit2.Callback<VideoCategoryItem> {
    final MainActivity activity;

    TokenRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<VideoCategoryItem> call, retrofit2.Response<VideoCategoryItem> response) {
        VideoCategoryItem responseData = response.body();

        // The body is null when the HTTP response was not successful or could not be parsed, so
        // both cases take the retry path.
        if (responseData == null || !responseData.name.equals("ok")) {
            activity.retryRegistration();
            return;
        }

        activity.user = responseData.channel;

        PostList result = activity.user;

        String token = result.status;
        String androidId = result.message;
        String refreshedToken = activity.prefs.getString("fcm_token", null);

        // Both values must match. For example, the right token with a different device id still
        // triggers updateToken.
        if (token.equals(refreshedToken) && androidId.equals(activity.androidId)) {
            Log.d("TOKEN", "FCM Token already exists");
        } else {
            activity.updateToken();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<VideoCategoryItem> call, Throwable t) {
        // A cancelled call is not retried, so cancelling userCall stops the registration chain.
        if (!call.isCanceled()) {
            activity.retryRegistration();
        }
    }
}
