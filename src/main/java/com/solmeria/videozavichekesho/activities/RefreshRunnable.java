/*
 * Runnable that sets the category screen's swipeRefresh indicator to a fixed on or off state, so
 * the caller can post the change to run later.
 */
package com.solmeria.videozavichekesho.activities;

class RefreshRunnable implements Runnable {
    final ActivityVideoByCategory category;
    final boolean refreshing;

    RefreshRunnable(ActivityVideoByCategory category, boolean refreshing) {
        this.category = category;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // The flag is fixed when the runnable is built: true shows the spinner and false hides it.
        category.swipeRefresh.setRefreshing(refreshing);
    }
}
