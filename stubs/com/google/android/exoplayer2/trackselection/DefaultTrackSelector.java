package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer's DefaultTrackSelector: selects nothing.
 */
public class DefaultTrackSelector {

    /**
     * The factory is not kept.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
