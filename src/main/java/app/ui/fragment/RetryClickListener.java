/*
 * Retry button handler for the category error view; it re-runs loadCategories, which also hides
 * the error.
 */
package app.ui.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CategoryFragment fragment;

    RetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        fragment.loadCategories();
    }
}
