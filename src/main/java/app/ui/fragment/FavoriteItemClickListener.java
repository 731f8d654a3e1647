/*
 * Opens the video detail screen for a tapped favorite, passing the list position and the post's
 * fields as string-keyed extras.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solmeria.videozavichekesho.activities.ActivityDetailVideo;

import app.model.Post;
import app.ui.adapters.VideoAdapter;

class FavoriteItemClickListener implements VideoAdapter.VideoClickListener {

    final FavoriteFragment fragment;

    FavoriteItemClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, Post video, int position) {
        Intent intent = new Intent(fragment.getActivity(), ActivityDetailVideo.class);
        // The keys are plain strings, so the receiving activity must read exactly these names;
        // renaming one here loses that value on the other side without any error. Example: tapping
        // the third row sends POSITION_ID 2.
        intent.putExtra("POSITION_ID", position);
        intent.putExtra("category_id", video.type);
        intent.putExtra("category_name", video.title);
        intent.putExtra("vid", video.url);
        intent.putExtra("video_title", video.thumbnail);
        intent.putExtra("video_url", video.duration);
        intent.putExtra("video_id", video.views);
        intent.putExtra("video_thumbnail", video.date);
        intent.putExtra("video_duration", video.author);
        intent.putExtra("video_description", video.category);
        intent.putExtra("video_type", video.tags);
        intent.putExtra("total_views", video.timestamp);
        intent.putExtra("date_time", video.videoUrl);
        fragment.startActivity(intent);
    }
}
