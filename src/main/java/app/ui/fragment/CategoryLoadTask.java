/*
 * Runnable posted by loadCategories; once its delay ends, it starts the network fetch on the
 * fragment.
 */
package app.ui.fragment;

class CategoryLoadTask implements Runnable {

    final CategoryFragment fragment;

    CategoryLoadTask(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchCategories();
    }
}
