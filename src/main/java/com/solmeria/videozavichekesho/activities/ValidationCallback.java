package com.solmeria.videozavichekesho.activities;

import android.util.Log;

import com.solmeria.videozavichekesho.R;
import app.model.PackageInfo;

/**
 * Compares the package name returned by the server with the fixed "com.solmeria.videozavichekesho". A
 * mismatch shows a dialog whose only button finishes the activity.
 */
class ValidationCallback implements e.d_2<PackageInfo> {
    final MainActivity activity;

    ValidationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.b_2<PackageInfo> call, e.u<PackageInfo> response) {
        PackageInfo packageInfo = response.a();
        String originalValue = packageInfo.getPackageName();
        try {
            // The constant is on the left of equals, so a null package name counts as a mismatch.
            if (!"com.solmeria.videozavichekesho".equals(originalValue)) {
                android.support.v7.app.n.a_2 builder = new android.support.v7.app.n.a_2(activity);
                builder.b(activity.getResources().getString(R.string.whops));
                builder.a(activity.getResources().getString(R.string.msg_validate));
                builder.b(activity.getResources().getString(R.string.dialog_ok),
                        new OkClickListener(this));
                builder.a(false);
                builder.c();
            } else {
                Log.d("INFO", "Validated");
            }
        } catch (Exception e) {
            Log.d("onResponse", "There is an error");
            e.printStackTrace();
        }
    }

    /**
     * A failed request shows nothing and leaves the activity running.
     */
    @Override
    public void a(e.b_2<PackageInfo> call, Throwable t) {
    }
}
