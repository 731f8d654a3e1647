/*
 * Toggles whether the video on the notification detail screen is saved in favoritesStore, with the
 * activity's videoId as the key. A click looks up saved posts by that url. If none is found, a
 * Post built from the loaded video is added; otherwise the saved one is removed. Either way a
 * short snackbar reports the change, and the favorite button switches between the filled and
 * outline icons.
 */
package com.solmeria.videozavichekesho.activities;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.solmeria.videozavichekesho.R;

import app.model.Post;

import java.util.List;

class NotificationFavoriteClickListener implements View.OnClickListener {
    final ActivityNotificationDetail activity;

    NotificationFavoriteClickListener(ActivityNotificationDetail activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        List<Post> list = this.activity.favoritesStore.findByUrl(this.activity.videoId);
        if (list.size() == 0) {
            ActivityNotificationDetail host = this.activity;
            // Needs video to be loaded first; its fields go to the Post constructor in this order,
            // and type is set afterwards because the constructor does not take it.
            Post favorite = new Post(host.video.title, this.activity.video.url, this.activity.video.thumbnail, this.activity.video.duration, this.activity.video.views, this.activity.video.date, this.activity.video.author, this.activity.video.category, this.activity.video.tags, this.activity.video.timestamp, this.activity.video.videoUrl);
            favorite.type = host.video.type;
            host.favoritesStore.addFavorite(favorite);
            host = this.activity;
            host.snackbar = Snackbar.make(view, host.getResources().getString(R.string.favorite_added), Snackbar.LENGTH_SHORT);
            this.activity.snackbar.show();
            this.activity.favoriteButton.setImageResource(R.drawable.ic_fav);
        } else {
            // Only the first match is checked, and if its url differs from videoId the click does
            // nothing at all.
            if (!list.get(0).getUrl().equals(this.activity.videoId)) {
                return;
            }

            ActivityNotificationDetail host = this.activity;
            // Removal passes a Post built from videoId alone.
            host.favoritesStore.removeFavorite(new Post(host.videoId));
            host = this.activity;
            host.snackbar = Snackbar.make(view, host.getResources().getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT);
            this.activity.snackbar.show();
            this.activity.favoriteButton.setImageResource(R.drawable.ic_fav_outline);
        }

    }
}
