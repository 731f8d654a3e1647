/*
 * A single Robolectric walk through ActivityDetailVideo, reached by tapping the first row of
 * MainActivity's recent list loaded from the Backend. It checks the bound title, category,
 * duration and description, and compares the view count and date with the tapped row. It then
 * toggles the favourite and reads the snackbar and favoritesStore, and follows the category link
 * and the share intent. Last, it sends a pushNotification broadcast to see the detail screen show
 * it.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.support.design.R.id;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.solmeria.videozavichekesho.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.solmeria.videozavichekesho.activities.Rows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the video detail screen, opened from a row of the recent list. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Test
    public void recentRowOpensDetailThatShowsTogglesOpensCategorySharesAndShowsPushes() throws Exception {
        MainActivity main = Rows.openMain();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The row is captured before the tap so its views and date can be compared with the
        // detail's.
        View row = Rows.row(list, 0);
        Rows.tap(list, 0, R.id.lyt_parent);
        ActivityDetailVideo detail = Robolectric.buildActivity(ActivityDetailVideo.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("Tool Wall", text(screen, R.id.video_title));
        assertEquals("Workshop Tips", text(screen, R.id.category_name));
        assertEquals("08:35", text(screen, R.id.video_duration));
        // Views must read as digits followed by views; the exact count is taken from the row, not
        // fixed.
        assertTrue(text(screen, R.id.total_views).matches("\\d+ views"));
        assertEquals(text(row, R.id.total_views), text(screen, R.id.total_views));
        assertEquals(text(row, R.id.date_time), text(screen, R.id.date_time));
        // The description is loaded into a WebView, and the shadow keeps the last
        // loadDataWithBaseURL data so the body can be searched.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.video_description)).getLastLoadDataWithBaseURL().data
                .contains("<body><p>Hanging every tool where you can see it.</p></body>"));

        View favorite = detail.findViewById(R.id.img_favorite);
        assertEquals(R.drawable.ic_fav_outline, Rows.icon(favorite));
        favorite.performClick();
        assertEquals("Added to favorites", text(detail.snackbar.getView(), id.snackbar_text));
        assertEquals(R.drawable.ic_fav, Rows.icon(favorite));
        assertEquals(1, detail.favoritesStore.findByUrl("125").size());
        // Favourites are found by the video id 125 and keep its type, here 3.
        assertEquals("3", detail.favoritesStore.findByUrl("125").get(0).type);
        favorite.performClick();
        assertEquals("Removed from favorites", text(detail.snackbar.getView(), id.snackbar_text));
        assertEquals(R.drawable.ic_fav_outline, Rows.icon(favorite));
        assertEquals(0, detail.favoritesStore.findByUrl("125").size());

        detail.findViewById(R.id.category_name).performClick();
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityRelatedCategory.class.getName(), related.getComponent().getClassName());
        assertEquals("3", related.getStringExtra("category_id"));
        assertEquals("Workshop Tips", related.getStringExtra("category_name"));

        shadowOf(detail).clickMenuItem(R.id.share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Tool Wall" + Rows.SHARED, share.getStringExtra(Intent.EXTRA_TEXT));

        // Sent from the detail screen's context; id 0 and an empty link make it the plain kind of
        // notice.
        LocalBroadcastManager.getInstance(detail).sendBroadcast(new Intent("pushNotification").putExtra("id", "0")
                .putExtra("title", "New videos").putExtra("message", "Two new walks")
                .putExtra("image_url", "https://videos.example/push.png").putExtra("link", ""));
        // Delivery is posted to the main looper, so it is idled before the dialog is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("New videos", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
    }
}
