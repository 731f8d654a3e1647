package com.google.android.exoplayer2.ext.rtmp;

/**
 * Stand-in for ExoPlayer's RtmpDataSourceFactory: the stand-in player opens sources itself.
 */
public class RtmpDataSourceFactory {
}
