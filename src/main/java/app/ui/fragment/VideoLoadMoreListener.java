/*
 * Called by the list adapter when more rows are needed. It requests the next page while more
 * remain, and otherwise removes the loading footer.
 */
package app.ui.fragment;

import app.ui.adapters.VideoListAdapter;

class VideoLoadMoreListener implements VideoListAdapter.LoadMoreListener {

    final RecentPostsFragment fragment;

    VideoLoadMoreListener(RecentPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        // lastPage comes from VideoPageCallback. Example: lastPage 40, 20 items and page 2 load
        // page 3; with 40 items or page 0, the footer is removed instead.
        if (fragment.lastPage > fragment.adapter.getItemCount() && page != 0) {
            fragment.loadPage(page + 1);
        } else {
            fragment.adapter.removeLoadingFooter();
        }
    }
}
