/*
 * Swipe-to-refresh handler that empties the related category list and loads it again from page 1.
 */
package com.solmeria.videozavichekesho.activities;

import android.support.v4.widget.SwipeRefreshLayout;

class RelatedCategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityRelatedCategory category;

    RelatedCategoryRefreshListener(ActivityRelatedCategory category) {
        this.category = category;
    }

    public void onRefresh() {
        // An executed call is cancelled before clear so that its result cannot land in the emptied
        // list; its callback then skips onLoadFailed.
        if (this.category.call != null && this.category.call.isExecuted()) {
            this.category.call.cancel();
        }

        this.category.adapter.clear();
        this.category.loadPage(1);
    }
}
