package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;

/**
 * Stand-in for ExoPlayer's ExtractorMediaSource: the URI the player opens when prepared.
 */
public class ExtractorMediaSource {
    public final Uri uri;

    ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static class Factory {

        /**
         * Ignored here, unlike the library, which reads the media through this factory.
         */
        public Factory(RtmpDataSourceFactory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
