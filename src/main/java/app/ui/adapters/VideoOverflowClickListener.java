/*
 * On a tap, passes the view, the bind-time post and the index to the VideoAdapter's overflow
 * listener; with no listener set, the tap is ignored.
 */
package app.ui.adapters;

import android.view.View;

import app.model.Post;

class VideoOverflowClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final Post video;
    final int position;

    VideoOverflowClickListener(VideoAdapter adapter, Post video, int i) {
        this.adapter = adapter;
        this.video = video;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.overflowClickListener != null) {
            this.adapter.overflowClickListener.onClick(view, this.video, this
                    .position);
        }
    }
}
