/*
 * Gives every RecyclerView item an equal margin on all four sides.
 */
package com.solmeria.videozavichekesho.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same spacing, in pixels, on every side of each item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(int spacingPx) {
        this.spacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offsets of neighbours add up: with 8 px, the gap between two items is 16 px, while
        // the outer edge gets 8.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
