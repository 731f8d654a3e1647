/*
 * Click handler on the video detail screen that opens ActivityRelatedCategory for the video's
 * category.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.view.View;

class RelatedCategoryClickListener implements View.OnClickListener {
    final ActivityDetailVideo video;

    RelatedCategoryClickListener(ActivityDetailVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(video, ActivityRelatedCategory.class);
        // The category fields are read when the click happens, not when the listener is built, so
        // they reflect the screen's current values.
        intent.putExtra("category_id", video.categoryId);
        intent.putExtra("category_name", video.categoryName);
        video.startActivity(intent);
    }
}
