/*
 * Callback for one page of ActivityRelatedCategory's list; it keeps the requested page number so
 * that a failure can report which page failed.
 */
package com.solmeria.videozavichekesho.activities;

import app.model.result.CategoryPage;

class RelatedCategoryPageCallback implements retrofit2.Callback<CategoryPage> {
    final ActivityRelatedCategory category;
    final int page;

    RelatedCategoryPageCallback(ActivityRelatedCategory category, int page) {
        this.category = category;
        this.page = page;
    }

    public void onResponse(retrofit2.Call<CategoryPage> call, retrofit2.Response<CategoryPage> response) {
        CategoryPage result = response.body();
        // For a body named "ok", position is stored as lastPage, which
        // RelatedCategoryLoadMoreListener compares with the item count, and then the videos go to
        // setVideos.
        if (result != null && result.name.equals("ok")) {
            this.category.lastPage = result.position;
            this.category.setVideos(result.videos);
        } else {
            this.category.onLoadFailed(this.page);
        }

    }

    public void onFailure(retrofit2.Call<CategoryPage> call, Throwable error) {
        // A cancelled call, such as one cancelled by a pull-to-refresh, reports no failure.
        if (!call.isCanceled()) {
            this.category.onLoadFailed(this.page);
        }

    }
}
