/*
 * Holds the post and position from bind time and, on a tap, hands them with the view to the
 * VideoAdapter's item listener; taps are ignored while that listener is null.
 */
package app.ui.adapters;

import android.view.View;

import app.model.Post;

class VideoItemClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final Post video;
    final int position;

    VideoItemClickListener(VideoAdapter adapter, Post video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onClick(view, this.video, this
                    .position);
        }
    }
}
