/*
 * Follows one favourite through the stored list: it is added from a row's overflow popup, found on
 * the Favorite drawer screen, opened in detail with its category, shared and removed again. The
 * second test sets the search-result popup and the notification detail's favourite button against
 * the same stored record, so that each must read the store and not keep its own state. The private
 * helpers open the first row's popup, read its favourite item title, and fire an item through the
 * listener the shadow recorded, since Robolectric shows no real popup to tap.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.solmeria.videozavichekesho.activities.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: favourites stored from list popups and detail buttons, listed on the drawer's Favorite screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void popupAddsAVideoThatTheFavoriteScreenListsOpensSharesAndRemoves() throws Exception {
        MainActivity main = Rows.openMain();
        PopupMenu popup = popup(main.findViewById(R.id.recyclerView));
        assertEquals("Add to favorites", title(popup));
        choose(popup, R.id.menu_context_favorite);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_favorite, 0);
        shadowOf(getMainLooper()).idle();
        // The same id as the home list, but after the swap the lookup finds the favourites list.
        RecyclerView favorites = main.findViewById(R.id.recyclerView);
        assertEquals(1, favorites.getAdapter().getItemCount());
        // A non-empty favourites list leaves the empty panel INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.lyt_no_favorite).getVisibility());
        assertEquals("Tool Wall", text(Rows.row(favorites, 0), R.id.video_title));
        Rows.tap(favorites, 0, R.id.lyt_parent);
        ActivityDetailVideo detail = Robolectric.buildActivity(ActivityDetailVideo.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Workshop Tips", text(detail.getWindow().getDecorView(), R.id.category_name));
        // The detail's favourite icon shows the filled state because the record is stored.
        assertEquals(R.drawable.ic_fav, Rows.icon(detail.findViewById(R.id.img_favorite)));
        // the saved favourite keeps its category, whose videos the category tap lists
        detail.findViewById(R.id.category_name).performClick();
        ActivityRelatedCategory related = Robolectric.buildActivity(ActivityRelatedCategory.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView videos = related.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> videos.getAdapter().getItemCount() == 6);

        // Reopens the popup on the favourites list found earlier; the same popup is then used
        // first to share and then to remove.
        popup = popup(favorites);
        choose(popup, R.id.menu_context_share);
        assertEquals("Tool Wall" + Rows.SHARED, shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // The title is read after the share, so the share is shown to leave the stored state
        // unchanged.
        assertEquals("Remove from favorites", title(popup));
        choose(popup, R.id.menu_context_favorite);
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        // The list is looked up again after the idle and is now empty, and the no-favourite panel
        // becomes visible.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_no_favorite).getVisibility());
    }

    @Test
    public void searchPopupAndNotificationButtonFollowTheStore() throws Exception {
        Backend.start();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        EditText query = search.findViewById(R.id.et_search);
        query.setText("tool wall");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The query "tool wall" matches exactly one video.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == 1);
        ActivityNotificationDetail notice = Robolectric.buildActivity(ActivityNotificationDetail.class,
                new Intent().putExtra("id", "125")).setup().get();
        // The button is only used once the screen's video field has been filled.
        Backend.waitFor(() -> notice.video != null);
        View button = notice.findViewById(R.id.img_favorite);

        PopupMenu popup = popup(results);
        assertEquals("Add to favorites", title(popup));
        choose(popup, R.id.menu_context_favorite);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // The record added from the search popup is read through the notification screen's own
        // store, with type "3".
        assertEquals("3", notice.favoritesStore.findByUrl("125").get(0).type);
        // the button acts on what is stored, not on the icon it shows
        button.performClick();
        assertEquals("Removed from favorites", text(notice.snackbar.getView(), android.support.design.R.id.snackbar_text));
        assertEquals(0, notice.favoritesStore.getAllFavorites().size());

        // The second click adds the record again from the notification screen, and the record
        // keeps the same thumbnail and type.
        button.performClick();
        assertEquals(R.drawable.ic_fav, Rows.icon(button));
        assertEquals("Tool Wall", notice.favoritesStore.findByUrl("125").get(0).thumbnail);
        assertEquals("3", notice.favoritesStore.findByUrl("125").get(0).type);
        // A fresh popup reads the store and so offers removal.
        popup = popup(results);
        assertEquals("Remove from favorites", title(popup));
        choose(popup, R.id.menu_context_favorite);
        assertEquals(0, notice.favoritesStore.getAllFavorites().size());
    }

    /** Opens the overflow popup of the first row. */
    private static PopupMenu popup(RecyclerView list) {
        // Taps the overflow ripple of row 0; the popup that tap opens is the latest one the shadow
        // recorded.
        Rows.tap(list, 0, R.id.ripple_overflow);
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static CharSequence title(PopupMenu popup) {
        return popup.getMenu().findItem(R.id.menu_context_favorite).getTitle().toString();
    }

    private static void choose(PopupMenu popup, int item) {
        // Calls the listener directly with the real menu item, so the screen's code sees that
        // item's true id and title.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }
}
