/*
 * Asks for the next page when the last row becomes visible while the adapter is not loading. It
 * then sets loading, so further scrolling does not repeat the request until removeLoadingFooter
 * clears the flag.
 */
package app.ui.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class VideoListScrollListener extends RecyclerView.OnScrollListener {
    final VideoListAdapter adapter;
    final LinearLayoutManager layoutManager;

    VideoListScrollListener(VideoListAdapter adapter, LinearLayoutManager
            layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int m = this.layoutManager.findLastVisibleItemPosition();

        if (!this.adapter.loading && m == this.adapter.getItemCount() - 1
                && this.adapter.loadMoreListener != null) {
            if (this.adapter.loadMoreListener != null) {
                int totalItem =this.adapter.getItemCount();
                // ten items per page
                int current_page = totalItem / 10;
                this.adapter.loadMoreListener.onLoadMore(current_page);
            }

            this.adapter.loading = true;
        }
    }
}
