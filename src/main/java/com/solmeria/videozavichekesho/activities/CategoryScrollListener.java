/*
 * Decides on load-more whether to request another category page by comparing lastPage with the
 * adapter's item count. With lastPage 50, 20 items and page 2, page 3 is loaded. With 50 items, or
 * with page 0, the loading footer is removed instead.
 */
package com.solmeria.videozavichekesho.activities;

import app.ui.adapters.VideoListAdapter;

class CategoryScrollListener implements VideoListAdapter.LoadMoreListener {
    final ActivityVideoByCategory category;

    CategoryScrollListener(ActivityVideoByCategory category) {
        this.category = category;
    }

    @Override
    public void onLoadMore(int page) {
        if (category.lastPage > category.adapter.getItemCount() && page != 0) {
            int next = page + 1;
            category.loadPage(next);
        } else {
            category.adapter.removeLoadingFooter();
        }
    }

}
