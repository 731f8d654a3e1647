/*
 * Click listener that reloads whatever page ActivityRelatedCategory holds in failedPage, so the
 * page that failed is requested again rather than page 1.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

class RelatedCategoryRetryClickListener implements View.OnClickListener {
    final ActivityRelatedCategory category;

    RelatedCategoryRetryClickListener(ActivityRelatedCategory category) {
        this.category = category;
    }

    public void onClick(View view) {
        this.category.loadPage(this.category.failedPage);
    }
}
