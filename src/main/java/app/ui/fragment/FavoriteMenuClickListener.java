/*
 * Performs the popup action chosen for a favorite. The favorite entry adds or removes the post
 * through the fragment's store, choosing by the menuTitle recorded when the popup opened. The
 * share entry sends a plain-text intent.
 */
package app.ui.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.solmeria.videozavichekesho.R;

import app.model.Post;

class FavoriteMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    final FavoriteItemLongClickListener listener;
    final Post video;

    FavoriteMenuClickListener(FavoriteItemLongClickListener listener, Post video) {
        this.listener = listener;
        this.video = video;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_context_favorite:
                // This compares strings, not item ids, so menuTitle must equal one of the two
                // resource strings exactly. Any other title changes nothing but still consumes the
                // click.
                if (listener.fragment.menuTitle.equals(listener.fragment.getString(R.string.favorite_add))) {
                    // The stored copy is built from the listed fields and the category id (type).
                    Post favorite = new Post(video.title, video.url, video.thumbnail, video.duration, video.views, video.date, video.author, video.category, video.tags, video.timestamp, video.videoUrl);
                    favorite.type = video.type;
                    listener.fragment.favoriteStore.addFavorite(favorite);

                    Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                } else if (listener.fragment.menuTitle.equals(listener.fragment.getString(R.string.favorite_remove))) {
                    // Removal is matched on the URL alone; refresh then rebuilds the list so the
                    // row disappears.
                    listener.fragment.favoriteStore.removeFavorite( new Post(video.url));
                    Toast.makeText(listener.fragment.getActivity(), listener.fragment.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                    listener.fragment.refresh();
                }
                return true;
            case R.id.menu_context_share:
                // Html.fromHtml turns tags and entities into plain text before the parts are
                // joined with blank lines.
                String title = Html.fromHtml(video.thumbnail).toString();
                String desc = Html.fromHtml(listener.fragment.getResources().getString(R.string.share_text)).toString();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The link points to the store page for this app's own package name.
                intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + desc + "\n\n" + "https://play.google.com/store/apps/details?id=" + listener.fragment.getActivity().getPackageName());
                intent.setType("text/plain");
                listener.fragment.startActivity(intent);
                return true;
            default:
        }
        // Returning false tells PopupMenu that this handler did not consume the item.
        return false;
    }
}
