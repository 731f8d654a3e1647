package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer's TrackGroupArray; the stand-in player never reports one.
 */
public class TrackGroupArray {
    /** Number of track groups. */
    public int length;
}
