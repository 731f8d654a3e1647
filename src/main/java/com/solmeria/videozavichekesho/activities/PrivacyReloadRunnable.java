/*
 * Runnable that calls ActivityPrivacyPolicy.loadPolicy when run, so a policy load can be posted
 * for later.
 */
package com.solmeria.videozavichekesho.activities;

class PrivacyReloadRunnable implements Runnable {
    final ActivityPrivacyPolicy policy;

    PrivacyReloadRunnable(ActivityPrivacyPolicy policy) {
        this.policy = policy;
    }

    public void run() {
        this.policy.loadPolicy();
    }
}
