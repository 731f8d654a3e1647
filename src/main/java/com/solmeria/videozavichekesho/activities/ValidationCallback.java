/*
 * Callback for MainActivity.validatePackage: it checks the package name in the server's reply and,
 * on a mismatch, blocks the app behind a dialog through OkClickListener. On a match it only logs
 * "Validated".
 */
package com.solmeria.videozavichekesho.activities;

import android.util.Log;

import com.solmeria.videozavichekesho.R;
import app.model.PackageInfo;

/**
 * Compares the package name returned by the server with the fixed "com.solmeria.videozavichekesho". A
 * mismatch shows a dialog whose only button finishes the activity.
 */
class ValidationCallback implements retrofit2.Callback<PackageInfo> {
    final MainActivity activity;

    ValidationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<PackageInfo> call, retrofit2.Response<PackageInfo> response) {
        PackageInfo packageInfo = response.body();
        String originalValue = packageInfo.getPackageName();
        try {
            // The literal comes first, so a null package name counts as a mismatch instead of
            // throwing.
            if (!"com.solmeria.videozavichekesho".equals(originalValue)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.whops));
                builder.setMessage(activity.getResources().getString(R.string.msg_validate));
                builder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok),
                        new OkClickListener(this));
                // Not cancellable, so back presses and outside taps can't dismiss the dialog; only
                // OK closes it, and that finishes MainActivity.
                builder.setCancelable(false);
                builder.show();
            } else {
                Log.d("INFO", "Validated");
            }
        } catch (Exception e) {
            Log.d("onResponse", "There is an error");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<PackageInfo> call, Throwable t) {
    }
}
