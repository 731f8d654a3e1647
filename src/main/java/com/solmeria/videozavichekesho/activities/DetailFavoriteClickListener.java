package com.solmeria.videozavichekesho.activities;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.solmeria.videozavichekesho.R;

import app.model.Post;

import java.util.List;

/**
 * Toggles the current video in the favorites store and sets the button icon and a snackbar to
 * match.
 */
class DetailFavoriteClickListener implements View.OnClickListener {
    final ActivityDetailVideo activity;

    DetailFavoriteClickListener(ActivityDetailVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The lookup is by vid. An empty list means the video is not saved yet, so a full Post
        // is built from the activity's fields. If a match exists but its url differs from vid,
        // the click does nothing.
        List<Post> list = this.activity.favoritesStore.findByUrl(this.activity.vid);
        if (list.size() == 0) {
            ActivityDetailVideo host = this.activity;
            Post favorite = new Post(host.categoryName, host.vid, host.videoTitle, host.videoUrl, host.videoId, host.videoThumbnail, host.videoDuration, host.videoDescription, host.videoType, host.totalViews, host.dateTime);
            favorite.type = host.categoryId;
            host.favoritesStore.addFavorite(favorite);
            host = this.activity;
            host.snackbar = Snackbar.make(view, host.getResources().getString(R.string.favorite_added), Snackbar.LENGTH_SHORT);
            this.activity.snackbar.show();
            this.activity.favoriteButton.setImageResource(R.drawable.ic_fav);
        } else {
            if (!list.get(0).getUrl().equals(this.activity.vid)) {
                return;
            }

            ActivityDetailVideo host = this.activity;
            // Removal passes a Post built from vid alone.
            host.favoritesStore.removeFavorite(new Post(host.vid));
            host = this.activity;
            host.snackbar = Snackbar.make(view, host.getResources().getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT);
            this.activity.snackbar.show();
            this.activity.favoriteButton.setImageResource(R.drawable.ic_fav_outline);
        }

    }
}
