package com.solmeria.videozavichekesho.activities;

import app.model.result.CategoryPage;

/**
 * Handles one page request. The page number is kept so a failure can report which page failed.
 */
class RelatedCategoryPageCallback implements e.d_2<CategoryPage> {
    final ActivityRelatedCategory category;
    final int page;

    RelatedCategoryPageCallback(ActivityRelatedCategory category, int page) {
        this.category = category;
        this.page = page;
    }

    public void a(e.b_2<CategoryPage> call, e.u<CategoryPage> response) {
        CategoryPage result = response.a();
        // On "ok", the server's position becomes lastPage and the videos are shown. A null body or
        // any other name counts as a failure.
        if (result != null && result.name.equals("ok")) {
            this.category.lastPage = result.position;
            this.category.showVideos(result.videos);
        } else {
            this.category.onLoadFailed(this.page);
        }

    }

    public void a(e.b_2<CategoryPage> call, Throwable error) {
        if (!call.j()) {
            this.category.onLoadFailed(this.page);
        }

    }
}
