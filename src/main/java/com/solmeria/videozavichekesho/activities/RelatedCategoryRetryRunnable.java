/*
 * Runnable that calls ActivityRelatedCategory.fetchPage with the page number given at
 * construction, so that fetching a page can run later.
 */
package com.solmeria.videozavichekesho.activities;

class RelatedCategoryRetryRunnable implements Runnable {
    final ActivityRelatedCategory category;
    final int page;

    RelatedCategoryRetryRunnable(ActivityRelatedCategory category, int page) {
        this.category = category;
        this.page = page;
    }

    public void run() {
        this.category.fetchPage(this.page);
    }
}
