/*
 * Applies a search response to ActivitySearch. Results whose name is "ok" are appended to the
 * adapter, and an empty list also shows the no-item view. Any other body, or a transport failure,
 * shows the network error.
 */
package com.solmeria.videozavichekesho.activities;

import android.view.View;

import app.model.result.VideoListPage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResponseCallback implements Callback<VideoListPage> {
    final ActivitySearch search;

    SearchResponseCallback(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onResponse(Call<VideoListPage> call, Response<VideoListPage> response) {
        VideoListPage resp = response.body();
        if (resp != null && resp.name.equals("ok")) {
            search.adapter.addVideos(resp.videos);
            if (resp.videos.size() == 0) search.setNoItemVisible(true);
        } else {
            search.showNetworkError();
        }
        // The progress bar is hidden on every path, success or failure, so it does not keep
        // spinning after a response.
        search.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<VideoListPage> call, Throwable t) {
        search.showNetworkError();
        search.progressBar.setVisibility(View.GONE);
    }
}
