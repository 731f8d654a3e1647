/*
 * On a tap, sets the SearchVideoAdapter's selectedVideo to the post at the index captured at bind
 * time, then opens its popup anchored on that row's overflow button, in that order.
 */
package app.ui.adapters;

import android.view.View;

class VideoPageOverflowClickListener implements View.OnClickListener {
    final SearchVideoAdapter adapter;
    final int position;
    final SearchVideoAdapter.VideoViewHolder holder;

    VideoPageOverflowClickListener(SearchVideoAdapter adapter, int position, SearchVideoAdapter.VideoViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        this.adapter.selectedVideo = this.adapter.videos.get(this
                .position);
        this.adapter.showPopupMenu(this.holder.overflowButton);
    }
}
