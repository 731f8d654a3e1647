/*
 * Captures the adapter, the bound category and its position at bind time. On a tap it passes them,
 * with the view, to the adapter's current CategoryClickListener, and does nothing while none is
 * set.
 */
package app.ui.adapters;

import android.view.View;

import app.model.Category;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final Category category;
    final int position;

    CategoryItemClickListener(CategoryAdapter adapter, Category category, int
            position) {
        this.adapter = adapter;
        this.category = category;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onClick(view, this.category, this
                    .position);
        }
    }
}
