package app.ui.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class VideoPageScrollListener extends RecyclerView.OnScrollListener {
    final SearchVideoAdapter adapter;
    final LinearLayoutManager layoutManager;


    VideoPageScrollListener(SearchVideoAdapter adapter, LinearLayoutManager
            layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int m = this.layoutManager.findLastVisibleItemPosition();


        // Here loading is the guard. Load-more fires once at the last row while it is false, then
        // it is set true, and nothing in this class clears it.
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
