/*
 * Helpers shared by the activity tests. openMain builds MainActivity on a running Backend and
 * waits for its first page, and row and tap scroll a RecyclerView to a position and click inside
 * the bound row. icon and text read back an ImageView's source drawable and a TextView's text, and
 * onlyABrowserAnswersHttp sets up the package manager so only http views resolve.
 */
package com.solmeria.videozavichekesho.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Opens MainActivity on the recent videos and taps list rows as a user does. */
public final class Rows {

    /** What every share sends after the video title. */
    static final String SHARED = "\n\nWatch funny videos every day with this app.\n\n"
            + "https://play.google.com/store/apps/details?id=com.solmeria.videozavichekesho";

    private Rows() {
    }

    /** From now on no app answers market:// links; a browser answers http ones. */
    public static void onlyABrowserAnswersHttp(Activity activity) {
        // checkActivities(true) makes startActivity throw for intents that no activity resolves,
        // so a market link fails instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // Registering one activity with an http VIEW filter in the default category is what lets
        // http links resolve.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /** MainActivity once its Recent tab shows page 1. */
    static MainActivity openMain() throws Exception {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Ten items mark page 1 as loaded, and a child view means the list has laid out, so rows
        // can be found.
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0);
        return main;
    }

    static View row(RecyclerView list, int position) {
        // Scroll first so the row gets bound; 100 ms of looper time lets layout run, since
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps lyt_parent or ripple_overflow: a MaterialRippleLayout hands its click listener to its child. */
    static void tap(RecyclerView list, int position, int rippleId) {
        ((ViewGroup) row(list, position).findViewById(rippleId)).getChildAt(0).performClick();
    }

    static int icon(View image) {
        // Icons are compared by the resource id the shadow recorded when the drawable was created.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
