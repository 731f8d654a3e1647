/*
 * Runnable posted to the recent posts' SwipeRefreshLayout; when the view's queue runs it, it sets
 * the spinner to the captured state.
 */
package app.ui.fragment;

class VideoRefreshTask implements Runnable {

    final RecentPostsFragment fragment;
    final boolean visible;

    VideoRefreshTask(RecentPostsFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        fragment.swipeRefresh.setRefreshing(visible);
    }
}
