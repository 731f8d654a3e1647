/*
 * On a tap, stores the post at the bound index into the adapter's selectedVideo and only then
 * opens the popup at the holder's overflow button, because showPopupMenu reads selectedVideo's url
 * to set the favorite title.
 */
package app.ui.adapters;

import android.view.View;

class VideoListOverflowClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    final int position;
    final VideoListAdapter.VideoListViewHolder holder;

    VideoListOverflowClickListener(VideoListAdapter adapter, int position, VideoListAdapter.VideoListViewHolder holder)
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
