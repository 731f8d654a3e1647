/*
 * Runnable that sets ActivityRelatedCategory's swipe refresh indicator to the state fixed at
 * construction: true shows the spinner and false hides it.
 */
package com.solmeria.videozavichekesho.activities;

class RelatedCategoryRefreshRunnable implements Runnable {
    final ActivityRelatedCategory category;
    final boolean refreshing;

    RelatedCategoryRefreshRunnable(ActivityRelatedCategory category, boolean refreshing) {
        this.category = category;
        this.refreshing = refreshing;
    }

    public void run() {
        this.category.swipeRefresh.setRefreshing(this.refreshing);
    }
}
