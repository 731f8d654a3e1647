package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's PlaybackParameters; the stand-in player never reports any.
 */
public class PlaybackParameters {
}
