package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK's interstitial: nothing is fetched and no ad ever
 * loads, so there is never one to show.
 */
public class InterstitialAd {

    /**
     * The placement id is not kept, unlike the SDK.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    /** Always false: no ad ever loads. */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
