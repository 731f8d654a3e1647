/*
 * Decides on each load-more event whether to request the next page of the related category list.
 */
package com.solmeria.videozavichekesho.activities;

import app.ui.adapters.VideoListAdapter;

class RelatedCategoryLoadMoreListener implements VideoListAdapter.LoadMoreListener {
    final ActivityRelatedCategory category;

    RelatedCategoryLoadMoreListener(ActivityRelatedCategory category) {
        this.category = category;
    }

    public void onLoadMore(int page) {
        // lastPage is compared with the adapter's item count; the next page is loaded only while
        // lastPage is larger and page is not 0, otherwise the loading footer is removed.
        if (this.category.lastPage > this.category.adapter.getItemCount() && page != 0) {
            this.category.loadPage(page + 1);
        } else {
            this.category.adapter.removeLoadingFooter();
        }

    }
}
