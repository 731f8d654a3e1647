/*
 * Wraps a deferred fetch of one category page: the page number is fixed when the runnable is built
 * and is passed to fetchPage when it runs.
 */
package com.solmeria.videozavichekesho.activities;

class CategoryPageRunnable implements Runnable {
    final ActivityVideoByCategory category;
    final int page;

    CategoryPageRunnable(ActivityVideoByCategory category, int page) {
        this.category = category;
        this.page = page;
    }

    @Override
    public void run() {
        category.fetchPage(page);
    }
}
