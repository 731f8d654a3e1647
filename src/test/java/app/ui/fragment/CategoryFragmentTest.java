/*
 * Robolectric tests of MainActivity's category tab against the local backend and its four
 * categories. They cover the list and its row click, the failure panel with retry and refresh,
 * leaving while delayed loads are pending, and the empty-answer panels. Tests that stop the server
 * or load other data restore the default server in finally, so later tests still find one.
 */
package app.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.ActivityVideoByCategory;
import com.solmeria.videozavichekesho.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.model.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: the Category tab of HomeTabFragment in MainActivity, against the backend stand-in's 4 categories.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryTabListsCategoriesAndRowOpensItsVideos() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.recyclerViewCategory);
        // A child count above zero means the list has been laid out, so the view holder for
        // position 0 exists on the next line.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Nature Walks", text(row, R.id.category_name));
        assertEquals("10 videos", text(row, R.id.video_count));
        assertNotNull(((ImageView) row.findViewById(R.id.category_image)).getDrawable());

        row.findViewById(R.id.lyt_parent).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityVideoByCategory.class.getName(), next.getComponent().getClassName());
        // The category travels as a Serializable extra under key.EXTRA_OBJC, carrying the first
        // category's id 1 and its name.
        Category category = (Category) next.getSerializableExtra("key.EXTRA_OBJC");
        assertEquals(1, category.categoryId);
        assertEquals("Nature Walks", category.name);
    }

    @Test
    public void failureShowsRetryAndRefreshReloads() throws Exception {
        // Stopping the server before the activity is built makes its very first load fail.
        Backend.stop();
        MainActivity main;
        View failed;
        // The try/finally restarts the server even when an assertion fails. main and failed are
        // declared outside it so the retry below can use them.
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            failed = main.findViewById(R.id.lyt_failed_category);
            Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.failed_text), text(failed, R.id.failed_message));
        } finally {
            Backend.start();
        }
        RecyclerView list = main.findViewById(R.id.recyclerViewCategory);
        failed.findViewById(R.id.failed_retry).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout_category);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The adapter is emptied synchronously, before the new load answers.
        assertEquals(0, list.getAdapter().getItemCount());
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    /**
     * This test has no assertions: it passes when refreshing both tabs, destroying the screen,
     * then letting the delayed loads run and fail raises nothing.
     */
    @Test
    public void leavingWithinTheLoadDelayFailsNothing() throws Exception {
        Backend.start();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerViewCategory);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The server goes down only after the first load, so only the refreshed loads fail.
        Backend.stop();
        try {
            // Both tabs reload, and the screen is gone before their delayed loads would fail.
            for (int id : new int[]{R.id.swipe_refresh_layout_home, R.id.swipe_refresh_layout_category}) {
                SwipeRefreshLayout swipe = screen.get().findViewById(id);
                ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
            }
            screen.pause().stop().destroy();
            // 300 ms of looper time passes the loads' delay, one real second lets the failing
            // requests return, and idle() delivers their callbacks to the destroyed screen.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(1000);
            shadowOf(getMainLooper()).idle();
        } finally {
            Backend.start();
        }
    }

    @Test
    public void emptyAnswersShowTheNoItemPanels() throws Exception {
        try {
            // Both lists are replaced with empty arrays, so both tabs get a successful but empty
            // answer.
            Backend.restartWith("categories", "[]", "videos", "[]");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View noVideos = main.findViewById(R.id.lyt_no_item_home);
            View noCategories = main.findViewById(R.id.lyt_no_item_category);
            Backend.waitFor(() -> noVideos.getVisibility() == View.VISIBLE && noCategories.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.no_post_found), text(noVideos, R.id.no_item_message));
            assertEquals(main.getString(R.string.no_category_found), text(noCategories, R.id.no_item_message));
        } finally {
            // stop() comes first because start() returns early while any server listens, which
            // would leave the empty data in place.
            Backend.stop();
            Backend.start();
        }
    }
}
