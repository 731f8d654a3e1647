package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK: an ad service of which nothing is fetched and
 * no ad ever loads.
 */
public class AudienceNetworkAds {

    /** Nothing to set up. */
    public static void initialize(Context context) {
    }
}
