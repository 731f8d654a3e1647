/*
 * Robolectric tests of the ways notices reach the app: as nid and external_link extras on the
 * ActivitySplash start, as id and link extras on MainActivity and ActivityVideoByCategory, and as
 * pushNotification broadcasts over LocalBroadcastManager to whichever screen is resumed. Screens
 * act by starting activities, so most assertions pop intents from the shadow with next(), newest
 * first, and check the class and extras. ActivityNotificationDetail runs against the local
 * Backend: tests wait on its video field, stop Backend to force the retry panel, and read views
 * back through views(). send() idles the main looper after each broadcast, so a dialog is up
 * before push() inspects it.
 */
package com.solmeria.videozavichekesho.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import java.lang.reflect.Field;
import java.time.Duration;

import app.model.Category;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices (push notifications): a start from one (job 1), the video screen it opens (job 9) and the
 * dialog a notice shows on the screen in front (job 10), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Every link a notice carries here, so assertView can expect an ACTION_VIEW with exactly this
     * data.
     */
    private static final String LINK = "https://videos.example/news";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // LocalBroadcastManager is a JVM-wide singleton: drop the receivers of earlier tests' screens.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance create a new manager with no
        // receivers registered.
        instance.set(null, null);
    }

    @Test
    public void splashWithNidOpensMainThenThatVideo() {
        // nid 105 with no external link; splash() has already let three seconds of looper time
        // pass for the starts to happen.
        ActivitySplash splash = splash("105", null);
        // The latest start comes first: the video's screen above MainActivity.
        assertEquals("105", next(splash, ActivityNotificationDetail.class).getStringExtra("id"));
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashAndScreensRouteLinksAndIds() {
        // With nid 0 and a link, the VIEW intent is the latest start, ahead of MainActivity.
        ActivitySplash splash = splash("0", LINK);
        assertView(shadowOf(splash).getNextStartedActivity());
        next(splash, MainActivity.class);
        // Both the no_url marker and an absent extra count as no link, so only MainActivity is
        // started.
        for (String noLink : new String[]{"no_url", null}) {
            splash = splash("0", noLink);
            next(splash, MainActivity.class);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }

        // Both screens get the same category extra, and new Intent(notice) copies it so each case
        // adds its own id and link to an unchanged base.
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, ActivityVideoByCategory.class}) {
            Intent notice = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key.EXTRA_OBJC", category());
            Activity activity = Robolectric.buildActivity(screen, new Intent(notice).putExtra("id", "107")).setup().get();
            assertEquals("107", next(activity, ActivityNotificationDetail.class).getStringExtra("id"));
            // id 0 with a link opens the link in a viewer instead of the detail screen.
            activity = Robolectric.buildActivity(screen, new Intent(notice).putExtra("id", "0").putExtra("link", LINK)).setup().get();
            assertView(shadowOf(activity).getNextStartedActivity());
            // An empty link and no link at all both start nothing when the id is 0.
            for (Intent noLink : new Intent[]{new Intent(notice).putExtra("link", ""), new Intent(notice)}) {
                activity = Robolectric.buildActivity(screen, noLink.putExtra("id", "0")).setup().get();
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    @Test
    public void detailLoadsAndBindsTheVideoOfTheId() throws Exception {
        ActivityNotificationDetail detail = open("105");
        // The detail fills video from the Backend after setup, so wait for it before reading the
        // bound views.
        Backend.waitFor(() -> detail.video != null);
        assertEquals("Meadow Flowers", text(detail.findViewById(R.id.video_title)));
        assertEquals("Nature Walks", text(detail.findViewById(R.id.category_name)));
        assertEquals("04:02", text(detail.findViewById(R.id.video_duration)));
        // Advancing the main looper 1.5 s lets posted work that hides lyt_progress run before its
        // visibility is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, detail.findViewById(R.id.lyt_progress).getVisibility());
    }

    @Test
    public void detailShowsRetryPanelForUnknownIdOrFailure() throws Exception {
        // Id 9999 is not in the Backend, so the load ends on the failed panel.
        ActivityNotificationDetail unknown = open("9999");
        Backend.waitFor(() -> failed(unknown));
        assertEquals(unknown.getString(R.string.failed_text), text(unknown.findViewById(R.id.failed_message)));
        // with no video there is nothing to share
        assertTrue(shadowOf(unknown).clickMenuItem(R.id.share));
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // Stopping Backend makes even a known id fail; it is restarted in finally so the retry,
        // and later tests, can reach it.
        Backend.stop();
        ActivityNotificationDetail detail;
        try {
            detail = open("105");
            Backend.waitFor(() -> failed(detail));
        } finally {
            Backend.start();
        }
        // Retry loads again from the running Backend, and the failed panel must be hidden once the
        // video arrives.
        detail.findViewById(R.id.failed_retry).performClick();
        Backend.waitFor(() -> detail.video != null);
        assertFalse(failed(detail));
        assertEquals("Meadow Flowers", text(detail.findViewById(R.id.video_title)));
    }

    @Test
    public void detailFavouriteCategoryPlayAndShare() throws Exception {
        ActivityNotificationDetail detail = open("105");
        Backend.waitFor(() -> detail.video != null);
        View favourite = detail.findViewById(R.id.img_favorite);
        // The favourite toggles: the first click stores the video under id 105 and shows
        // favorite_added, the second removes it and shows favorite_removed.
        favourite.performClick();
        assertEquals(detail.getString(R.string.favorite_added), text(detail.snackbar.getView().findViewById(R.id.snackbar_text)));
        assertEquals(1, detail.favoritesStore.findByUrl("105").size());
        favourite.performClick();
        assertEquals(detail.getString(R.string.favorite_removed), text(detail.snackbar.getView().findViewById(R.id.snackbar_text)));
        assertTrue(detail.favoritesStore.findByUrl("105").isEmpty());

        // The category name opens ActivityRelatedCategory with the video's category id 1 and its
        // name.
        detail.findViewById(R.id.category_name).performClick();
        Intent related = next(detail, ActivityRelatedCategory.class);
        assertEquals("1", related.getStringExtra("category_id"));
        assertEquals("Nature Walks", related.getStringExtra("category_name"));

        // The count is read before the tap so the wait below can require it to grow.
        long views = views();
        detail.findViewById(R.id.video_thumbnail).performClick();
        // The thumbnail starts the YouTube player with the video's id, while the view is counted
        // separately, hence the wait.
        assertEquals("Mf2pL8kQ1zA", next(detail, ActivityYoutubePlayer.class).getStringExtra("video_id"));
        Backend.waitFor(() -> views() > views);

        shadowOf(detail).clickMenuItem(R.id.share);
        // The share text starts with the title and a blank line, and the app's fixed tail follows.
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("Meadow Flowers\n\n"));
    }

    @Test
    public void plainNoticeShowsTitleMessageAndOk() {
        NotificationManager notices = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // A notification posted before MainActivity starts must be gone once its setup has run.
        notices.notify(1, new Notification.Builder(RuntimeEnvironment.getApplication(), "news").setSmallIcon(R.drawable.ic_thumbnail).build());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());

        // id 0 and an empty link make a plain notice with only OK; the message's b tags are
        // rendered, so the text reads without them.
        AlertDialog dialog = push("0", "");
        assertEquals("New videos", text(dialog.findViewById(R.id.title)));
        assertEquals("Fresh walks this week", text(dialog.findViewById(R.id.message)));
        assertEquals("OK", text(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        // The negative button is there but hidden for a plain notice.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void eachScreenActsOnNoticeLinkAndIdWhileInFront() throws Exception {
        // Each screen goes through checkDialogs while resumed; the category list is loaded first
        // so one of its rows can be tapped to reach ActivityDetailVideo.
        checkDialogs(Robolectric.buildActivity(MainActivity.class).setup());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoByCategory.class).putExtra("key.EXTRA_OBJC", category());
        ActivityController<ActivityVideoByCategory> category = Robolectric.buildActivity(ActivityVideoByCategory.class, intent).setup();
        RecyclerView list = category.get().findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getChildCount() > 0);
        checkDialogs(category);

        // MaterialRippleLayout hands its click listener to its child.
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.lyt_parent)).getChildAt(0).performClick();
        // A second of main looper time lets the posted click handling run before the started
        // intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        checkDialogs(Robolectric.buildActivity(ActivityDetailVideo.class, next(category.get(), ActivityDetailVideo.class)).setup());
    }

    @Test
    public void mainShowsANoticeAfterRecreation() {
        // After recreate a notice still shows a dialog, so the rebuilt MainActivity listens for
        // broadcasts too.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals("OK", text(push("0", "").getButton(DialogInterface.BUTTON_POSITIVE)));
    }

    /** Plays every kind of notice on the resumed screen, then one after it is paused (it stays paused). */
    private static void checkDialogs(ActivityController<? extends Activity> screen) {
        Dialog before = ShadowDialog.getLatestDialog();
        // A notice without an id shows nothing: the latest dialog stays the same object.
        send(new Intent("pushNotification").putExtra("title", "No id").putExtra("link", ""));
        assertSame(before, ShadowDialog.getLatestDialog());

        // id 0 with a link: the positive button reads Open link and starts ACTION_VIEW on LINK.
        AlertDialog dialog = push("0", LINK);
        assertEquals("Open link", text(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertView(shadowOf(screen.get()).getNextStartedActivity());

        // A non-zero id offers Dismiss, and its positive button opens ActivityNotificationDetail
        // with that id.
        dialog = push("107", "");
        assertEquals("Dismiss", text(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("107", next(screen.get(), ActivityNotificationDetail.class).getStringExtra("id"));

        assertEquals("OK", text(push("0", "").getButton(DialogInterface.BUTTON_POSITIVE)));
        // Once paused the screen ignores notices; the controller is not resumed afterwards.
        screen.pause();
        before = ShadowDialog.getLatestDialog();
        send(notice("0", ""));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Sends a notice and returns the dialog it shows. */
    private static AlertDialog push(String id, String link) {
        Dialog before = ShadowDialog.getLatestDialog();
        send(notice(id, link));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking against the earlier latest dialog proves this notice opened a new one, rather
        // than finding an older dialog still up.
        assertTrue(dialog != before && dialog.isShowing());
        return dialog;
    }

    private static Intent notice(String id, String link) {
        return new Intent("pushNotification").putExtra("id", id).putExtra("link", link)
                .putExtra("title", "New videos").putExtra("message", "<b>Fresh</b> walks this week")
                .putExtra("image_url", "https://videos.example/admin_panel/your_videos_channel//upload/thumb_101.jpg");
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // LocalBroadcastManager delivers through the main looper, so it is idled before anyone
        // looks for the dialog.
        shadowOf(getMainLooper()).idle();
    }

    private static ActivitySplash splash(String nid, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class).putExtra("nid", nid);
        // external_link is left off when null so the splash sees the extra absent, not empty.
        if (link != null) {
            intent.putExtra("external_link", link);
        }
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, intent).setup().get();
        // Three seconds of main looper time let any start the splash posts run before its intents
        // are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private static ActivityNotificationDetail open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNotificationDetail.class).putExtra("id", id);
        return Robolectric.buildActivity(ActivityNotificationDetail.class, intent).setup().get();
    }

    private static boolean failed(ActivityNotificationDetail detail) {
        // Failure is read off the lyt_failed_home panel being visible.
        return detail.findViewById(R.id.lyt_failed_home).getVisibility() == View.VISIBLE;
    }

    /** The stand-in's category 1 as its category list gives it. */
    private static Category category() {
        Category category = new Category();
        // Only the id and name are set, matching the category that video 105 shows and passes on.
        category.categoryId = 1;
        category.name = "Nature Walks";
        return category;
    }

    /** The next started activity (the latest start first), which must be of the class. */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, intent is null and getComponent throws, which also fails the
        // test.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertView(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LINK, intent.getDataString());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The stand-in's total views of video 105. */
    private static long views() {
        try {
            // Views are read from the video's timestamp field of get_post_detail.
            return new JSONObject(Backend.get("api/get_post_detail?id=105")).getJSONObject("video").getLong("timestamp");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
