package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer's DefaultExtractorsFactory: extracts nothing.
 */
public class DefaultExtractorsFactory {
}
