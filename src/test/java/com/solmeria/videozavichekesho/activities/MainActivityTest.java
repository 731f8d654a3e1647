/*
 * Covers MainActivity's frame: the banner slot, the title and search entry points, the drawer's
 * screen items and its share, rate and more actions, the back rule, and the checked drawer item
 * surviving recreation. start builds the activity with the backend running, and shown reads
 * whichever fragment fills the container. pick selects a drawer item through the activity's own
 * handler and runs the looper. settledOpen drives the drawer's slide by hand before reading its
 * state. Started intents are read from the activity's shadow one at a time, so each step takes its
 * own intent off the queue before the next step runs.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.ads.AdView;
import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import app.ui.fragment.AboutFragment;
import app.ui.tabs.FavTabFragment;
import app.ui.tabs.HomeTabFragment;
import app.ui.tabs.MainTabFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: MainActivity's banner, home tabs, drawer screens and actions, back rule and search menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() throws Exception {
        Backend.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the drawer and picks the item as a tap on it does. */
    private static void pick(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the selection starts from an open drawer as it would after
        // a real tap.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = main.findViewById(R.id.navigation_view);
        // The handler returns true when it has dealt with the item.
        assertTrue(main.onNavigationItemSelected(nav.getMenu().findItem(itemId)));
        // A second of looper time lets posted fragment transactions and the drawer's close run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the drawer's slide (Robolectric draws no frames to run it) and tells whether it ended open. */
    private static boolean settledOpen(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Forty steps of 25 ms, one second in all, give the slide time to end, and each
        // computeScroll call moves the drawer one step.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.START);
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = start();
        // The first child of the banner slot is an AdView that the activity added.
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertTrue(shown(main) instanceof HomeTabFragment);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Video Zavi Chekesho", toolbar.getTitle().toString());
        toolbar.performClick();
        assertEquals(ActivitySearch.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Every ImageButton child is clicked; the drawer being open afterwards shows that the
            // toggle was among them.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // the drawer toggle
        }
        assertTrue(settledOpen(main));
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("Category", tabs.getTabAt(1).getText().toString());

        pick(main, R.id.drawer_category);
        assertTrue(shown(main) instanceof MainTabFragment);
        // Category opens the tab fragment on its second page, index 1.
        assertEquals(1, ((ViewPager) shown(main).getView().findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(settledOpen(main));

        pick(main, R.id.drawer_favorite);
        assertTrue(shown(main) instanceof FavTabFragment);
        View fav = shown(main).getView();
        // The favourites screen has a single page, and its tab strip is hidden.
        assertEquals(1, ((ViewPager) fav.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, fav.findViewById(R.id.tabs).getVisibility());
        assertFalse(settledOpen(main));

        pick(main, R.id.drawer_about);
        assertTrue(shown(main) instanceof AboutFragment);
        assertFalse(settledOpen(main));

        pick(main, R.id.drawer_recent);
        assertTrue(shown(main) instanceof HomeTabFragment);
        assertFalse(settledOpen(main));

        pick(main, R.id.drawer_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Video Zavi Chekesho\n\nWatch funny videos every day with this app.\n\n"
                + "https://play.google.com/store/apps/details?id=com.solmeria.videozavichekesho",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // While an app answers the market scheme, the rate item starts a market intent.
        pick(main, R.id.drawer_rate);
        assertEquals("market://details?id=com.solmeria.videozavichekesho",
                shadowOf(main).getNextStartedActivity().getDataString());

        pick(main, R.id.drawer_more);
        assertEquals("https://play.google.com/store/apps/developer?id=Solmeria",
                shadowOf(main).getNextStartedActivity().getDataString());

        assertTrue(shadowOf(main).clickMenuItem(R.id.search));
        assertEquals(ActivitySearch.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // No app answers market:// now, only a browser the http link.
        Rows.onlyABrowserAnswersHttp(main);
        // With no app answering the market intent, rate falls back to the http page.
        pick(main, R.id.drawer_rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.solmeria.videozavichekesho",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheDrawerElseTwoPressesWithinTwoSecondsExit() throws Exception {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // A back press while the drawer is open only closes the drawer: no toast appears and the
        // activity does not finish.
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        assertFalse(settledOpen(main));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());

        // The first press with the drawer closed only shows the warning toast.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Thread.sleep(2100); // the rule reads the wall clock
        // Reset, so the assertion below reads a new toast and not the earlier one.
        ShadowToast.reset();
        // More than two seconds after the earlier press, that press no longer counts, so this one
        // warns again.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A press within two seconds of the previous one finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void checkedDrawerItemSurvivesRecreation() throws Exception {
        Backend.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pick(controller.get(), R.id.drawer_category);
        // recreate destroys and rebuilds the activity through its saved state; the asserts show
        // that Category is still checked and its fragment is still shown.
        controller.recreate();
        // Idling lets the restored fragment transactions run before the menu and container are
        // read.
        shadowOf(getMainLooper()).idle();
        MainActivity main = controller.get();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        assertTrue(nav.getMenu().findItem(R.id.drawer_category).isChecked());
        assertFalse(nav.getMenu().findItem(R.id.drawer_recent).isChecked());
        assertTrue(shown(main) instanceof MainTabFragment);
    }
}
