package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer's ExoPlaybackException: why a source could not be played.
 */
public class ExoPlaybackException extends Exception {

    /**
     * A public constructor here, unlike the library, which makes these through static factories
     * such as createForSource.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
