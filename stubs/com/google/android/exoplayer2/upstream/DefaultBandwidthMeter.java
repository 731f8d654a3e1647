package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DefaultBandwidthMeter: measures nothing.
 */
public class DefaultBandwidthMeter {
}
