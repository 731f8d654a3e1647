/*
 * Opens the video detail screen for a tapped recent post, then asks RecentPostsFragment to show
 * its interstitial ad and load another. The extras use the same keys, paired with the same Post
 * fields, as the favorites list, so the detail screen receives matching data from both lists.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.solmeria.videozavichekesho.activities.ActivityDetailVideo;

import app.model.Post;
import app.ui.adapters.VideoListAdapter;

class VideoItemClickListener implements VideoListAdapter.VideoListClickListener {

    final RecentPostsFragment fragment;

    VideoItemClickListener(RecentPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, Post video, int position) {
        Intent intent = new Intent(fragment.getActivity(), ActivityDetailVideo.class);
        // Any change to these keys or fields must be made in FavoriteItemClickListener as well to
        // keep the two lists in step.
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
        fragment.showInterstitialAd();
        fragment.loadInterstitialAd();

    }
}
