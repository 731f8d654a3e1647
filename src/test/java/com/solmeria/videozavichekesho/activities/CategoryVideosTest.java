/*
 * Checks the two screens that list one category's videos: one opened from a row of MainActivity's
 * Category tab, and one opened from the category name on a video's detail screen. Small helpers
 * chain the flow: openMain starts the backend and MainActivity, rows waits for a list to hold an
 * exact count, next builds whichever activity the last click started, and checkListScreen runs the
 * checks both screens share. Both screens are also driven into empty, failed and offline states.
 * Each time, the backend is stopped with a try/finally around the steps, so it is running again
 * before the retry.
 */
package com.solmeria.videozavichekesho.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: ActivityVideoByCategory opened from a Category tab row, and ActivityRelatedCategory opened
 * from the detail screen's category, against the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryVideosTest {

    /** Builds the activity that the last click in from started. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the recorded intent off the shadow's queue, so each click's intent can be built
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView rows(Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // An exact count rather than a minimum, so one page too many or too few keeps the
        // condition false.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A video row's MaterialRippleLayout hands its click listener to its child. */
    private static void tapVideo(RecyclerView list, int position) {
        ((MaterialRippleLayout) row(list, position).findViewById(R.id.lyt_parent)).getChildView().performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static MainActivity openMain() throws Exception {
        Backend.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The videos of the category in the given row of MainActivity's Category tab. */
    private static ActivityVideoByCategory openCategory(int position) throws Exception {
        MainActivity main = openMain();
        // The Category tab is expected to hold four rows; the position picks which category opens.
        row(rows(main, R.id.recyclerViewCategory, 4), position).performClick();
        return next(main, ActivityVideoByCategory.class);
    }

    /** The detail of the first recent video, Tool Wall of Workshop Tips. */
    private static ActivityDetailVideo openFirstRecent() throws Exception {
        MainActivity main = openMain();
        // The recent list's first page holds ten rows.
        tapVideo(rows(main, R.id.recyclerView, 10), 0);
        return next(main, ActivityDetailVideo.class);
    }

    /** Checks title, rows, the search item and the paging stop; taps the first row. */
    private static void checkListScreen(AppCompatActivity screen, String title, int count, String first) throws Exception {
        RecyclerView list = rows(screen, R.id.recyclerView, count);
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        assertEquals(first, text(row(list, 0), R.id.video_title));
        assertEquals(title, text(row(list, 0), R.id.category_name));
        // The search intent is taken off the queue here, so the later next() call sees the detail
        // intent from tapVideo.
        shadowOf(screen).clickMenuItem(R.id.search);
        assertEquals(ActivitySearch.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The detail intent this tap starts stays queued for the caller to build with next().
        tapVideo(list, 0);
        // The last row asks for no page past the category's count.
        list.scrollToPosition(count - 1);
        // Looper time, then real time, then looper time again give any background page request the
        // chance to return and post its result before the count is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // The count is unchanged, so no page past the last one was appended.
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void categoryRowOpensItsVideosAndARowOpensDetail() throws Exception {
        ActivityVideoByCategory screen = openCategory(0);
        checkListScreen(screen, "Nature Walks", 10, "Evening Crickets");
        assertEquals("110", next(screen, ActivityDetailVideo.class).vid);
    }

    @Test
    public void detailCategoryOpensRelatedCategory() throws Exception {
        ActivityDetailVideo detail = openFirstRecent();
        detail.findViewById(R.id.category_name).performClick();
        ActivityRelatedCategory related = next(detail, ActivityRelatedCategory.class);
        // Workshop Tips, the category of the first recent video, holds six videos.
        checkListScreen(related, "Workshop Tips", 6, "Tool Wall");
        View opened = next(related, ActivityDetailVideo.class).getWindow().getDecorView();
        assertEquals("Tool Wall", text(opened, R.id.video_title));
        // the detail shows the views and date of the tapped row
        View row = Rows.row(related.findViewById(R.id.recyclerView), 0);
        assertEquals(text(row, R.id.total_views), text(opened, R.id.total_views));
        assertEquals(text(row, R.id.date_time), text(opened, R.id.date_time));
    }

    @Test
    public void emptyCategoryAndFailedLoadRetry() throws Exception {
        // The category in row 3 yields the no-item panel instead of rows.
        ActivityVideoByCategory screen = openCategory(3);
        View empty = screen.findViewById(R.id.lyt_no_item);
        View failed = screen.findViewById(R.id.lyt_failed);
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.no_post_found), text(empty, R.id.no_item_message));
        Backend.stop();
        try {
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            assertEquals(screen.getString(R.string.failed_text), text(failed, R.id.failed_message));
        } finally {
            Backend.start();
        }
        // The retry, after the restart, reloads the empty category, so the empty panel returns and
        // the failure panel goes.
        failed.findViewById(R.id.failed_retry).performClick();
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void relatedCategoryOfflineFailureShowsNoInternetAndRetries() throws Exception {
        ActivityDetailVideo detail = openFirstRecent();
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        Backend.stop();
        // Declared outside the try so that the retry after the finally can still use them.
        ActivityRelatedCategory related;
        View failed;
        try {
            // Offline is set before the click, so the related screen's first load already fails
            // with the no-internet text.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            detail.findViewById(R.id.category_name).performClick();
            related = next(detail, ActivityRelatedCategory.class);
            failed = related.findViewById(R.id.lyt_failed);
            Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            assertEquals(related.getString(R.string.no_internet_text), text(failed, R.id.failed_message));
        } finally {
            Backend.start();
        }
        failed.findViewById(R.id.failed_retry).performClick();
        // The retry, now online, loads all six rows; checking row 1's title tests their order as
        // well as their count.
        assertEquals("Painting a Door", text(row(rows(related, R.id.recyclerView, 6), 1), R.id.video_title));
    }
}
