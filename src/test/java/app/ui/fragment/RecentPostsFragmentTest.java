/*
 * Robolectric tests of the Recent tab's paged video list in MainActivity, ten rows per page,
 * against the local backend's 25 videos. Before each test, the server is started, the activity is
 * set up, and RecentPostsFragment is found among the child fragments of the fragment tagged
 * collapsing_toolbar. The tests then wait on adapter counts while both the looper's fake clock and
 * real time advance, since requests are delayed on the looper and answered on other threads.
 */
package app.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.ActivityDetailVideo;
import com.solmeria.videozavichekesho.activities.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.database.FavoriteStore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the Recent tab of HomeTabFragment in MainActivity, against the backend stand-in's 25 videos.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentPostsFragmentTest {

    MainActivity main;
    RecentPostsFragment recent;
    RecyclerView list;

    @Before
    public void openMain() throws Exception {
        Backend.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If no child is a RecentPostsFragment, recent stays null and the next statement throws.
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("collapsing_toolbar");
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof RecentPostsFragment) recent = (RecentPostsFragment) f;
        }
        list = recent.rootView.findViewById(R.id.recyclerView);
    }

    private void waitForRows(int count) throws Exception {
        // A child count above zero means layout has run, so row() finds bound holders.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
    }

    /** Runs the main looper past the 250 ms request delay, and again once the answer could be back. */
    private static void settle() throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // This is a wall-clock sleep, because the answer arrives on another thread that the
        // looper's fake clock does not move.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private View row(int position) {
        // There is no scrolling here, so only positions already laid out can be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a MaterialRippleLayout reaches the click listener it passes on to its child. */
    private static void tap(View view, int id) {
        ((MaterialRippleLayout) view.findViewById(id)).getChildView().performClick();
    }

    /** Chooses an item of the last popup; returns its title. */
    private static String choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly. The title is read from this popup, which was built
        // before the click, so it shows the state when the popup opened.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return popup.getMenu().findItem(item).getTitle().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pageOneRowOpensDetailAndPopupTogglesFavouriteAndShares() throws Exception {
        waitForRows(10);
        assertEquals("Tool Wall", text(row(0), R.id.video_title));
        assertEquals("Workshop Tips", text(row(0), R.id.category_name));
        tap(row(0), R.id.lyt_parent);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetailVideo.class.getName(), detail.getComponent().getClassName());
        // Both extras are strings: video id 125 and its category 3.
        assertEquals("125", detail.getStringExtra("vid"));
        assertEquals("3", detail.getStringExtra("category_id"));

        FavoriteStore store = new FavoriteStore(main);
        int[] titles = {R.string.favorite_add, R.string.favorite_remove};
        // Pass 0 reads the add title and stores one favourite; pass 1 reads the remove title and
        // leaves none. Each tap opens a new popup.
        for (int i = 0; i < 2; i++) {
            tap(row(0), R.id.ripple_overflow);
            assertEquals(main.getString(titles[i]), choose(R.id.menu_context_favorite));
            assertEquals(1 - i, store.findByUrl("125").size());
        }
        assertEquals(main.getString(R.string.favorite_removed), ShadowToast.getTextOfLatestToast());
        // Share is chosen from the second popup, which is still the latest one.
        choose(R.id.menu_context_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tool Wall\n\n"));
    }

    @Test
    public void refreshCancelsTheNextPageAndScrollingLoadsPagesUntilTheLast() throws Exception {
        waitForRows(10);
        list.scrollToPosition(9);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(11, list.getAdapter().getItemCount());
        // Ten videos plus one row of view type 0 while page 2 is pending.
        assertEquals(0, list.getAdapter().getItemViewType(10));
        // Page 2 is asked for and answered, but its answer has not reached the list when the pull comes.
        Thread.sleep(500);
        SwipeRefreshLayout swipe = recent.rootView.findViewById(R.id.swipe_refresh_layout_home);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Refresh empties the list at once.
        assertEquals(0, list.getAdapter().getItemCount());
        waitForRows(10);
        settle();
        // There are still ten rows after settling: the page-2 answer that was in flight when the
        // refresh came was dropped rather than appended.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Tool Wall", text(row(0), R.id.video_title));

        list.scrollToPosition(9);
        waitForRows(20);
        list.scrollToPosition(19);
        // Pages of 10 reach 20 and then 25, since the last page holds only five.
        waitForRows(25);
        list.scrollToPosition(24);
        settle();
        // Settling at the last row leaves exactly 25: no extra row remains and no further page is
        // added.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals("Morning by the River", text(row(24), R.id.video_title));
    }

    @Test
    public void anEmptyLaterPageKeepsTheLoadedVideos() throws Exception {
        waitForRows(10);
        try {
            // Only the videos are emptied, after page 1 is already shown, so the next page answers
            // empty.
            Backend.restartWith("videos", "[]");
            list.scrollToPosition(9);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(11, list.getAdapter().getItemCount());
            // The pending row goes and the ten loaded videos stay, with the list still shown
            // rather than replaced.
            Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            Backend.stop();
            // stop() and then start() puts the default data back, since start() alone would keep
            // the emptied server.
            Backend.start();
        }
    }

    @Test
    public void failedPageIsRetried() throws Exception {
        waitForRows(10);
        View failed = recent.rootView.findViewById(R.id.lyt_failed_home);
        Backend.stop();
        try {
            list.scrollToPosition(9);
            // With the server down, the page-2 request fails and the failure panel appears.
            Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.failed_text), text(failed, R.id.failed_message));
        } finally {
            Backend.start();
        }
        failed.findViewById(R.id.failed_retry).performClick();
        // Twenty rows, not ten, show that retry asks for page 2 again and keeps page 1.
        waitForRows(20);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
