package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer's PlayerView: an empty view that draws nothing.
 */
public class PlayerView extends View {

    /**
     * The library's player attributes in attrs are not read here.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so the player is not kept. */
    public void setPlayer(SimpleExoPlayer player) {
    }
}
