/*
 * Drives the search screen under Robolectric in two flows. One reaches it from the home toolbar,
 * searches for "river", works the first result's overflow popup and then opens that result's
 * detail. The other walks through blank input, an offline failure, a failed retry while online, a
 * retry that succeeds, a query with no match, and the back and clear rules. Each test starts the
 * Backend first and reads the activity's exposed fields (searchInput, clearButton, progressBar,
 * snackbar) directly. Results arrive asynchronously, so every check after a search is preceded by
 * a Backend.waitFor condition rather than a single looper idle.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import java.time.Duration;

import app.database.FavoriteStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: search through ActivitySearch against the backend stand-in, whose data has four videos
 * with "river" in the title or description.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @Test
    public void homeToolbarOpensSearchThatListsRiverVideosAndOpensDetail() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.toolbar).performClick();
        // The toolbar click only records the started intent in the shadow; the search activity is
        // built from that same intent, so it gets whatever MainActivity put into it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName(), intent.getComponent().getClassName());
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, intent).setup().get();

        assertEquals(View.GONE, search.clearButton.getVisibility());
        // Gives the field focus so the keyboard has a view to show for and later hide from.
        shadowOf(search).setCurrentFocus(search.searchInput);
        search.searchInput.setText("river");
        assertEquals(View.VISIBLE, search.clearButton.getVisibility());
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the assertion after the search action proves the
        // action hid it, not that it was never shown.
        keyboard.showSoftInput(search.searchInput, 0);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // The spinner is already visible right after the action, before any result has come back.
        assertEquals(View.VISIBLE, search.progressBar.getVisibility());

        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The condition asks for more than two laid-out children, not only an adapter count,
        // because the loop below reads titles from bound row views.
        Backend.waitFor(() -> search.progressBar.getVisibility() == View.GONE && list.getChildCount() > 2);
        // The adapter holds all four matches, while the loop checks only the rows actually laid
        // out, in the order the backend returns them.
        assertEquals(4, list.getAdapter().getItemCount());
        String[] titles = {"Stones and Streams", "River Stone Bookends", "River Fish Supper", "Morning by the River"};
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.video_title)).getText().toString());
        }

        // The overflow popup of the first row adds, then removes the favourite, and shares.
        View overflow = ((MaterialRippleLayout) list.getChildAt(0).findViewById(R.id.ripple_overflow)).getChildView();
        // A second store on the same context reads what the popup wrote, so the size check tests
        // the stored rows rather than the menu label.
        FavoriteStore store = new FavoriteStore(search);
        // Each pass reopens the popup, whose favourite title flips after a click: the first pass
        // adds and findByUrl("106") gives 1, the second removes and it gives 0.
        for (String title : new String[] {"Add to favorites", "Remove from favorites"}) {
            overflow.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            assertEquals(title, popup.getMenu().findItem(R.id.menu_context_favorite).getTitle().toString());
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_context_favorite));
            assertEquals(title.startsWith("Add") ? 1 : 0, store.findByUrl("106").size());
        }
        // Reuses the last popup opened in the loop; the share text begins with the first row's
        // title followed by a blank line.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_context_share));
        Intent share = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Stones and Streams\n\n"));

        ((MaterialRippleLayout) list.getChildAt(0)).getChildView().performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityDetailVideo.class.getName(), detail.getComponent().getClassName());
        // Built from the row's intent; vid "106" ties the detail to the same video whose favourite
        // was toggled above.
        ActivityDetailVideo video = Robolectric.buildActivity(ActivityDetailVideo.class, detail).setup().get();
        assertEquals("106", video.vid);
        assertEquals("Stones and Streams", video.titleView.getText().toString());
        assertEquals("Nature Walks", video.categoryView.getText().toString());
        assertEquals("06:30", video.durationView.getText().toString());
    }

    @Test
    public void blankQueryNoMatchFailureRetryAndBack() throws Exception {
        Backend.start();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        View noItem = search.findViewById(R.id.lyt_no_item);
        View failed = search.findViewById(R.id.lyt_failed);
        TextView failedMessage = search.findViewById(R.id.failed_message);

        // Spaces only: no clear button; the search shows the snackbar and sends nothing.
        search.searchInput.setText("   ");
        assertEquals(View.GONE, search.clearButton.getVisibility());
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.snackbar.isShownOrQueued());
        assertEquals("Please type something to search",
                ((TextView) search.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(View.GONE, search.progressBar.getVisibility());
        // Looper time, then a real second, then another idle let anything a background thread
        // posted late run before checking that no failure panel appeared.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, failed.getVisibility());

        // Offline failure, then a retry that fails online, then one that finds the videos.
        search.searchInput.setText("river");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Backend.stop();
        // The finally restarts the backend even if an assertion fails, so the retry below and
        // later tests find it running.
        try {
            // A null active network is the offline case that produces the no-internet message.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            assertEquals("No internet connection.", failedMessage.getText().toString());
            shadowOf(connectivity).setActiveNetworkInfo(online);
            search.findViewById(R.id.failed_retry).performClick();
            // The retry hides the failure panel at once, before the new request fails.
            assertEquals(View.GONE, failed.getVisibility());
            Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            // Online but with the backend stopped, the panel shows the load failure instead of the
            // no-internet text.
            assertEquals("Failed to load data.", failedMessage.getText().toString());
        } finally {
            Backend.start();
        }
        search.findViewById(R.id.failed_retry).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Four items, the same "river" matches as in the first test.
        Backend.waitFor(() -> search.progressBar.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, failed.getVisibility());

        // No match: the old results go and the empty panel shows.
        search.searchInput.setText("zebra");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The old results are cleared synchronously when the new search starts, before any
        // response arrives.
        assertEquals(0, list.getAdapter().getItemCount());
        Backend.waitFor(() -> search.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noItem.getVisibility());
        assertEquals("No videos found.", ((TextView) search.findViewById(R.id.no_item_message)).getText().toString());

        // Back clears the query first and leaves only when it is empty; so does the clear button.
        search.onBackPressed();
        assertEquals("", search.searchInput.getText().toString());
        assertFalse(search.isFinishing());
        search.searchInput.setText("river");
        search.clearButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
        assertEquals(View.GONE, search.clearButton.getVisibility());
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }
}
