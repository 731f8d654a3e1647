/*
 * Opens ActivityDetailVideo for a video tapped in the category list, then asks the activity to
 * show an interstitial ad.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;

import app.model.Post;
import app.ui.adapters.VideoListAdapter;

class CategoryVideoClickListener implements VideoListAdapter.VideoListClickListener {
    final ActivityVideoByCategory category;

    CategoryVideoClickListener(ActivityVideoByCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View view, Post obj, int position) {

        // Each Post field goes under the extra key on its own line, and the pairing follows this
        // list rather than the names: obj.url is stored as "vid" and obj.views as "video_id".
        // SearchItemClickListener writes the same keys from the same fields, so changing one
        // mapping alone makes the two lists send different data.
        Intent intent = new Intent(category.getApplicationContext(), ActivityDetailVideo.class);
        intent.putExtra("POSITION_ID", position);
        intent.putExtra("category_id", obj.type);
        intent.putExtra("category_name", obj.title);
        intent.putExtra("vid", obj.url);
        intent.putExtra("video_title", obj.thumbnail);
        intent.putExtra("video_url", obj.duration);
        intent.putExtra("video_id", obj.views);
        intent.putExtra("video_thumbnail", obj.date);
        intent.putExtra("video_duration", obj.author);
        intent.putExtra("video_description", obj.category);
        intent.putExtra("video_type", obj.tags);
        intent.putExtra("total_views", obj.timestamp);
        intent.putExtra("date_time", obj.videoUrl);
        category.startActivity(intent);
        // The ad is requested only after the detail activity has been started.
        category.showInterstitialAd();
    }
}
