package com.solmeria.videozavichekesho.activities;

import android.view.View;

/**
 * Retry swaps the failure view for the progress bar first, then calls loadPolicyAfterDelay.
 */
class PrivacyRetryClickListener implements View.OnClickListener {
    final ActivityPrivacyPolicy policy;

    PrivacyRetryClickListener(ActivityPrivacyPolicy policy) {
        this.policy = policy;
    }

    public void onClick(View view) {
        this.policy.failedLayout.setVisibility(View.GONE);
        this.policy.progressBar.setVisibility(View.VISIBLE);
        this.policy.loadPolicyAfterDelay();
    }
}
