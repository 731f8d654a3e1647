package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's TrackSelectionArray; the stand-in player never reports one.
 */
public class TrackSelectionArray {
}
