/*
 * Opens ActivityDetailVideo for a tapped search result and then requests an interstitial ad, the
 * same way CategoryVideoClickListener does for the category list.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;

import app.model.Post;
import app.ui.adapters.SearchVideoAdapter;

class SearchItemClickListener implements SearchVideoAdapter.OnItemClickListener {
    final ActivitySearch search;

    SearchItemClickListener(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(View view, Post obj, int position) {

        // The extras use exactly the keys and Post fields of CategoryVideoClickListener, so the
        // detail screen gets the same layout from either list; obj.thumbnail, for example, goes
        // under "video_title". Changing one mapping without the other makes the two entry points
        // disagree.
        Intent intent = new Intent(search.getApplicationContext(), ActivityDetailVideo.class);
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
        search.startActivity(intent);
        search.showInterstitialAd();
    }
}
