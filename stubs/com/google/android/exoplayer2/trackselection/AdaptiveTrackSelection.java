package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Stand-in for ExoPlayer's AdaptiveTrackSelection, holding only its Factory.
 */
public class AdaptiveTrackSelection {

    public static class Factory {
        /**
         * The bandwidth meter is ignored.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
