/*
 * Handles the Retrofit response for one category page and passes the result back to
 * ActivityVideoByCategory. A body whose name is "ok" updates lastPage and the video list, and
 * anything else reports the page as failed.
 */
package com.solmeria.videozavichekesho.activities;

import app.model.result.CategoryPage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CategoryPageCallback implements Callback<CategoryPage> {
    final ActivityVideoByCategory category;
    final int page;

    CategoryPageCallback(ActivityVideoByCategory category, int page) {
        this.category = category;
        this.page = page;
    }

    @Override
    public void onResponse(Call<CategoryPage> call, Response<CategoryPage> response) {
        CategoryPage resp = response.body();
        // Retrofit's body() is null for an unsuccessful HTTP response, so that case also goes to
        // onLoadFailed.
        if (resp != null && resp.name.equals("ok")) {
            category.lastPage = resp.position;
            category.setVideos(resp.videos);
        } else {
            category.onLoadFailed(page);
        }
    }

    @Override
    public void onFailure(Call<CategoryPage> call, Throwable t) {
        // A cancelled call, such as the one CategoryRefreshListener cancels on pull-to-refresh, is
        // not reported as a failure.
        if (!call.isCanceled()) category.onLoadFailed(page);
    }
}
