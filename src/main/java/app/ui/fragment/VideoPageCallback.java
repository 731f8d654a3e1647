/*
 * Delivers one page of recent posts to RecentPostsFragment. An "ok" body stores its position as
 * lastPage and hands over the videos. A bad body or an uncancelled failure reports the page
 * number, so that page can be retried.
 */
package app.ui.fragment;

import app.model.result.VideoListPage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoPageCallback implements Callback<VideoListPage> {

    final RecentPostsFragment fragment;
    final int page;

    VideoPageCallback(RecentPostsFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(Call<VideoListPage> call, Response<VideoListPage> response) {
        VideoListPage data = response.body();
        if (data != null && data.name.equals("ok")) {
            // Set before onPostsLoaded, so any load-more check that onPostsLoaded triggers already
            // reads the new bound.
            fragment.lastPage = data.position;
            fragment.onPostsLoaded(data.videos);
        } else {
            fragment.handleLoadFailure(page);
        }
    }

    @Override
    public void onFailure(Call<VideoListPage> call, Throwable t) {
        if (!call.isCanceled()) {
            fragment.handleLoadFailure(page);
        }
    }

}
