/*
 * Runnable posted to the category SwipeRefreshLayout; when the view's queue reaches it, it sets
 * the spinner to the captured state.
 */
package app.ui.fragment;

class RefreshStateTask implements Runnable {

    final CategoryFragment fragment;
    final boolean visible;

    RefreshStateTask(CategoryFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(visible);
    }
}
