package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's Timeline; the stand-in player never reports one.
 */
public class Timeline {
}
