package app.ui.adapters;

import android.view.View;

import app.model.Post;

/**
 * Forwards a row click to SearchVideoAdapter's item listener with the bind-time post and index. Clicks
 * are ignored while it is unset.
 */
class VideoPageItemClickListener implements View.OnClickListener {
    final SearchVideoAdapter adapter;
    final Post video;
    final int position;

    VideoPageItemClickListener(SearchVideoAdapter adapter, Post video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(view, this.video, this
                    .position);
        }
    }
}
