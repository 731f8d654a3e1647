/*
 * Handles the privacy policy response for ActivityPrivacyPolicy. On success, the policy HTML from
 * PackageInfo is wrapped in a page that styles body text grey. That page is loaded into
 * policyView, and the progress bar and failure layout are hidden. A null body and a network
 * failure both end in onFailure, which hides the progress bar and shows the failure layout.
 */
package com.solmeria.videozavichekesho.activities;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.solmeria.videozavichekesho.R;

import app.model.PackageInfo;

class PrivacyPolicyCallback implements retrofit2.Callback<PackageInfo> {
    final ActivityPrivacyPolicy policy;

    PrivacyPolicyCallback(ActivityPrivacyPolicy policy) {
        this.policy = policy;
    }

    public void onResponse(retrofit2.Call<PackageInfo> call, retrofit2.Response<PackageInfo> response) {
        PackageInfo settings = response.body();
        // A missing body, as on an HTTP error, is handled as a failed request.
        if (settings == null) {
            onFailure(call, null);
            return;
        }
        String content = settings.getPrivacyPolicy();
        try {
            this.policy.policyView.setBackgroundColor(Color.parseColor("#ffffff"));
            this.policy.policyView.setFocusableInTouchMode(false);
            this.policy.policyView.setFocusable(false);
            this.policy.policyView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The font size comes from the font_size integer resource, and UTF-8 is set as the
            // default encoding to match the charset given to the load.
            this.policy.policyView.getSettings().setDefaultFontSize(this.policy.getResources().getInteger(R.integer.font_size));
            content = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body>" + content + "</body></html>";
            // The page is loaded as data with a null base URL and a null history URL, not fetched
            // from a URL.
            this.policy.policyView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "utf-8", null);
            this.policy.progressBar.setVisibility(View.GONE);
            this.policy.failedLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.d("onResponse", "There is an error");
            e.printStackTrace();
        }

    }

    public void onFailure(retrofit2.Call<PackageInfo> call, Throwable error) {
        this.policy.progressBar.setVisibility(View.GONE);
        this.policy.failedLayout.setVisibility(View.VISIBLE);
    }
}
