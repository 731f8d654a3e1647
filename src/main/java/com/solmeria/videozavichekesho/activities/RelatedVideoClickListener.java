/*
 * Opens ActivityDetailVideo for a tapped related video, then shows an interstitial ad.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;

import app.model.Post;
import app.ui.adapters.VideoListAdapter;

class RelatedVideoClickListener implements VideoListAdapter.VideoListClickListener {
    final ActivityRelatedCategory category;

    RelatedVideoClickListener(ActivityRelatedCategory category) {
        this.category = category;
    }

    public void onClick(View view, Post post, int position) {
        // Each Post field is sent under a fixed key: type as category_id, title as category_name,
        // url as vid, thumbnail as video_title, and duration as video_url. The mapping continues
        // the same way, ending with videoUrl as date_time, so changing any key or field changes
        // what the detail screen receives.
        Intent intent = new Intent(this.category.getApplicationContext(), ActivityDetailVideo.class);
        intent.putExtra("category_id", post.type);
        intent.putExtra("category_name", post.title);
        intent.putExtra("vid", post.url);
        intent.putExtra("video_title", post.thumbnail);
        intent.putExtra("video_url", post.duration);
        intent.putExtra("video_id", post.views);
        intent.putExtra("video_thumbnail", post.date);
        intent.putExtra("video_duration", post.author);
        intent.putExtra("video_description", post.category);
        intent.putExtra("video_type", post.tags);
        intent.putExtra("total_views", post.timestamp);
        intent.putExtra("date_time", post.videoUrl);
        this.category.startActivity(intent);
        this.category.showInterstitialAd();
    }
}
