/*
 * Pull-to-refresh handler for CategoryFragment. It empties the adapter first so old rows
 * disappear, then runs the same load path as the first load.
 */
package app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CategoryFragment fragment;

    CategoryRefreshListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.clear();
        fragment.loadCategories();
    }
}
