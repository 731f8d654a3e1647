/*
 * Handles the overflow button of a favorite row by showing a popup menu. The favorite entry reads
 * "add" or "remove", depending on whether FavoriteStore holds a post with the same URL. That title
 * is recorded in the fragment for FavoriteMenuClickListener.
 */
package app.ui.fragment;

import android.view.View;
import android.widget.PopupMenu;

import com.solmeria.videozavichekesho.R;

import app.database.FavoriteStore;
import app.model.Post;
import app.ui.adapters.VideoAdapter;

import java.util.List;

class FavoriteItemLongClickListener implements VideoAdapter.VideoClickListener {

    final FavoriteFragment fragment;

    FavoriteItemLongClickListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, Post video, int position) {
        PopupMenu popup = new PopupMenu(fragment.getActivity(), view);
        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new FavoriteMenuClickListener(this, video));
        popup.show();

        // Replaces the fragment's store with a new instance, which the menu handler then uses to
        // add or remove.
        fragment.favoriteStore = new FavoriteStore(fragment.getActivity());
        List<Post> matches = fragment.favoriteStore.findByUrl(video.url);
        // Example: no stored match yields the add title, and a first match with an equal URL
        // yields the remove title.
        if (matches.size() == 0) {
            popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.favorite_add);
        } else {
            if (matches.get(0).getUrl().equals(video.url)) {
                popup.getMenu().findItem(R.id.menu_context_favorite).setTitle(R.string.favorite_remove);
            } else {
                // A first match with a different URL leaves both the menu title and menuTitle as
                // they were.
                return;
            }
        }
        // The menu click handler compares against this title to decide between add and remove.
        fragment.menuTitle = popup.getMenu().findItem(R.id.menu_context_favorite).getTitle();
    }
}
