/*
 * Pull-to-refresh for the recent posts: cancels a running page call, empties the list and starts
 * again from page 1.
 */
package app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RecentPostsFragment fragment;

    VideoRefreshListener(RecentPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.postsCall != null && fragment.postsCall.isExecuted()) {
            // The cancelled call's onFailure sees isCanceled and skips handleLoadFailure, so no
            // error replaces the fresh load.
            fragment.postsCall.cancel();
        }
        fragment.adapter.clear();
        fragment.loadPage(1);
    }
}
