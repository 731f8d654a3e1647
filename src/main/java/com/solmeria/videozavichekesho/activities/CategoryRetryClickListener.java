/*
 * When the retry view is clicked, retries the page held in the activity's failedPage, using the
 * same loadPage path as scrolling and refresh.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final ActivityVideoByCategory category;

    CategoryRetryClickListener(ActivityVideoByCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        category.loadPage(category.failedPage);
    }
}
