package com.solmeria.videozavichekesho.activities;

import android.support.design.widget.AppBarLayout;

/**
 * Shows the category name as the toolbar title while the app bar is fully collapsed
 * and clears it again once the app bar starts expanding.
 */
class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    boolean titleShown;
    final ActivityDetailVideo video;
    int totalScrollRange;

    OffsetChangedListener(ActivityDetailVideo video) {
        this.video = video;
        this.titleShown = false;
        this.totalScrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The value -1 marks that the range has not been read yet. It is read once, on the first
        // callback, and then reused.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // Fully collapsed means range plus offset is 0; for example, a range of 300 with an offset
        // of -300.
        if (totalScrollRange + offset == 0) {
            video.collapsingToolbar.setTitle(video.categoryName);
            titleShown = true;
        } else if (titleShown) {
            video.collapsingToolbar.setTitle("");
            titleShown = false;
        }
    }
}
