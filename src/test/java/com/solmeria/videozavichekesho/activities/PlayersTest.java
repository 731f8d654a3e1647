/*
 * Robolectric tests that tap the thumbnail on ActivityDetailVideo and ActivityNotificationDetail
 * and check which player activity the started intent names and its single extra, then build those
 * players. Detail screens are reached by tapping list rows through Rows, play() pops the started
 * intent, and views() reads the Backend's count through AppUtils.fetchUrl. The category 2 list
 * supplies one row per case, and the same video opened as a notice must pick the same player. The
 * players are then driven: the RTMP progress bar, a YouTube player callback, and a missing upload
 * that raises retry and exit dialogs.
 */
package com.solmeria.videozavichekesho.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;

import java.time.Duration;

import app.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the play button picks the player by video type and url; the players run on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Upload path shared by the expected player urls; only the host before it differs between
     * cases and screens.
     */
    private static final String UPLOAD = "admin_panel/your_videos_channel//upload/video/";

    @Test
    public void playOnDetailStartsTheUploadPlayerAndCountsTheView() throws Exception {
        MainActivity main = Rows.openMain();
        Rows.tap((RecyclerView) main.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        ActivityDetailVideo detail = Robolectric.buildActivity(ActivityDetailVideo.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Read before play so the wait can require exactly one more view.
        long views = views("125");
        Intent play = play(detail);
        assertEquals(ActivityVideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("https://server.example/" + UPLOAD + "clip3.mp4", play.getStringExtra("url"));
        Backend.waitFor(() -> views("125") == views + 1);
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, play).setup().get();
        // Waiting on the bar, not asserting it, keeps the test from racing the player's load of
        // the upload.
        Backend.waitFor(() -> player.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void eachTypeAndUrlStartsItsPlayerAndOfflineOnlyToasts() throws Exception {
        // This test starts from a category screen, not Rows.openMain, so it starts Backend itself.
        Backend.start();
        Category cooking = new Category();
        cooking.categoryId = 2;
        ActivityVideoByCategory category = Robolectric.buildActivity(ActivityVideoByCategory.class,
                new Intent().putExtra("key.EXTRA_OBJC", cooking)).setup().get();
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // Nine items mean category 2's page has loaded, so the rows tapped below are there.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 9);
        // list row, player, its one extra; the notification detail of the same vid must agree
        String[][] cases = {
                {"0", "ActivityRtmpPlayer", "url", "rtsp://media.example/cam/stove"},
                {"1", "ActivityVideoPlayer", "url", "https://server.example/" + UPLOAD + "clip5.mp4"},
                {"2", "ActivityVideoPlayer", "url", "https://media.example/" + UPLOAD + "clip5.mp4"},
                {"3", "ActivityYoutubePlayer", "video_id", "Fru1tSa1adZ"},
                {"5", "ActivityRtmpPlayer", "url", "rtmp://media.example/live/kitchen"},
        };
        Intent[] started = new Intent[cases.length];
        ActivityDetailVideo detail = null;
        // Each case taps a row, builds the detail it starts, plays it, then plays the same vid
        // from a notification detail; both intents must name the same player and carry exactly one
        // extra.
        for (int i = 0; i < cases.length; i++) {
            Rows.tap(list, Integer.parseInt(cases[i][0]), R.id.lyt_parent);
            detail = Robolectric.buildActivity(ActivityDetailVideo.class, shadowOf(category).getNextStartedActivity()).setup().get();
            started[i] = play(detail);
            Intent notified = play(notificationDetail(detail.vid));
            for (Intent play : new Intent[]{started[i], notified}) {
                assertEquals(getClass().getPackage().getName() + "." + cases[i][1], play.getComponent().getClassName());
                assertEquals(1, play.getExtras().size());
            }
            assertEquals(cases[i][3], started[i].getStringExtra(cases[i][2]));
            // the notification screen takes uploads from media.example
            assertEquals(cases[i][3].replace("server.", "media."), notified.getStringExtra(cases[i][2]));
        }

        // started[4] is the rtmp case: its bar shows at once and hides after five seconds of main
        // looper time.
        ActivityRtmpPlayer rtmp = Robolectric.buildActivity(ActivityRtmpPlayer.class, started[4]).setup().get();
        assertEquals(View.VISIBLE, rtmp.progressBar.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, rtmp.progressBar.getVisibility());
        rtmp.onBackPressed();
        assertTrue(rtmp.isFinishing());

        ActivityYoutubePlayer youtube = Robolectric.buildActivity(ActivityYoutubePlayer.class, started[3]).setup().get();
        String[] loaded = new String[1];
        // The success callback gets a player that records loadVideo, so the test sees which id the
        // activity loads.
        youtube.onInitializationSuccess(null, new YouTubePlayer() {
            public void loadVideo(String videoId) {
                loaded[0] = videoId;
            }

            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            }
        }, false);
        assertEquals("Fru1tSa1adZ", loaded[0]);

        // With no active network both detail screens start nothing, so play() returns null, and
        // they show a toast instead.
        for (Activity screen : new Activity[]{detail, notificationDetail("114")}) {
            shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            assertNull(play(screen));
            assertEquals("A network connection is required to play this video.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void missingFileShowsRetryAndExitDialog() throws Exception {
        Backend.start();
        // The file for vid 113 is missing from the Backend, so its player's source fails.
        Intent intent = play(notificationDetail("113"));
        // a player closed before its source fails is released and reports nothing
        Robolectric.buildActivity(ActivityVideoPlayer.class, intent).create().destroy();
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // A running player shows the failure dialog while its progress bar stays visible.
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup().get();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals(View.VISIBLE, player.progressBar.getVisibility());
        // The positive button retries: the first dialog closes and, when the retry fails again, a
        // new one appears while the player is still open.
        failed.getButton(BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != failed);
        assertTrue(!failed.isShowing() && !player.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    /** ActivityNotificationDetail, as a push opens it, once it has loaded the video. */
    private static ActivityNotificationDetail notificationDetail(String vid) throws Exception {
        ActivityNotificationDetail screen = Robolectric.buildActivity(ActivityNotificationDetail.class,
                new Intent().putExtra("id", vid)).setup().get();
        // Waiting for video makes sure play() finds the bound thumbnail.
        Backend.waitFor(() -> screen.video != null);
        return screen;
    }

    /** Taps the thumbnail (the play button); the player Intent it started, if any. */
    private static Intent play(Activity screen) {
        screen.findViewById(R.id.video_thumbnail).performClick();
        // null when the click started nothing, as in the offline case.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static long views(String vid) {
        // The regex keeps only the digits of the timestamp field; a body without that field makes
        // parseLong throw and fails the test.
        return Long.parseLong(AppUtils.fetchUrl("https://videos.example/admin_panel/your_videos_channel//api/get_post_detail?id="
                + vid).replaceAll(".*\"timestamp\":(\\d+).*", "$1"));
    }
}
