/*
 * On pull-to-refresh, restarts the category list from page 1 with an empty adapter.
 */
package com.solmeria.videozavichekesho.activities;

import android.support.v4.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivityVideoByCategory category;

    CategoryRefreshListener(ActivityVideoByCategory category) {
        this.category = category;
    }

    @Override
    public void onRefresh() {
        // Cancelling the in-flight request first keeps its late response from adding stale videos
        // after the clear, because CategoryPageCallback ignores a cancelled call.
        if (category.call != null && category.call.isExecuted()) category.call.cancel();
        category.adapter.clear();
        category.loadPage(1);
    }
}
