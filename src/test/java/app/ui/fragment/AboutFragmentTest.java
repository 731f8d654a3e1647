/*
 * Robolectric tests that reach the About fragment through MainActivity's drawer with the local
 * backend running, then check its seven rows, its toolbar and what each row starts. openAbout sets
 * up the activity, selects the drawer item and idles the main looper so that the fragment is in
 * its container. row scrolls a position into view before reading it. Started intents are taken
 * from the activity's shadow one per click, in order.
 */
package app.ui.fragment;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.Rows;
import com.solmeria.videozavichekesho.activities.ActivityPrivacyPolicy;
import com.solmeria.videozavichekesho.activities.ActivitySearch;
import com.solmeria.videozavichekesho.activities.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the About screen, opened from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private static AboutFragment openAbout() throws Exception {
        // The server is started first, since MainActivity also loads from the backend while it is
        // set up.
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.navigation_view);
        // The listener is called directly instead of opening the drawer and clicking.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.drawer_about));
        // One second of looper time lets the fragment transaction commit before the lookup;
        // without it, the cast would get null.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (AboutFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The row at the position, scrolled into view. */
    private static View row(AboutFragment about, int position) {
        about.recyclerView.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so the scroll
        // and idle must come first.
        return about.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aboutListsSevenRowsAndItsToolbarOpensSearch() throws Exception {
        AboutFragment about = openAbout();
        MainActivity main = (MainActivity) about.getActivity();
        int[] icons = {R.drawable.ic_other_appname, R.drawable.ic_other_build, R.drawable.ic_other_email,
                R.drawable.ic_other_copyright, R.drawable.ic_other_rate, R.drawable.ic_other_more,
                R.drawable.ic_other_privacy};
        String[][] rows = {{"App name", "Video Zavi Chekesho"}, {"Version", "3.0.0"},
                {"Email", "support@example.com"}, {"Copyright", "Copyright Solmeria. All rights reserved."},
                {"Rate this app", "Tell us what you think on Google Play"},
                {"More apps", "See our other apps on Google Play"},
                {"Privacy policy", "Read how the app handles your data"}};
        assertEquals(7, about.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            View row = row(about, i);
            // getCreatedFromResId compares the resource the drawable was inflated from, not its
            // pixels.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.sub_title)).getText().toString());
        }

        Toolbar toolbar = about.rootView.findViewById(R.id.toolbar);
        assertEquals("About", toolbar.getSubtitle().toString());
        // The click goes to the toolbar view itself, not to a menu item.
        toolbar.performClick();
        assertEquals(ActivitySearch.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutRowsActLikeTheDrawer() throws Exception {
        AboutFragment about = openAbout();
        MainActivity main = (MainActivity) about.getActivity();
        for (int i = 0; i < 4; i++) {
            row(about, i).performClick();
            // Null shows that the first four rows start nothing, and also that the queue is empty
            // before the next clicks.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Each getNextStartedActivity call removes one intent, so checking right after each click
        // pairs the intent with its row.
        row(about, 6).performClick();
        assertEquals(ActivityPrivacyPolicy.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(about, 5).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Solmeria",
                shadowOf(main).getNextStartedActivity().getDataString());
        row(about, 4).performClick();
        assertEquals("market://details?id=com.solmeria.videozavichekesho",
                shadowOf(main).getNextStartedActivity().getDataString());

        // No app answers market:// here, only a browser the http link.
        Rows.onlyABrowserAnswersHttp(main);
        // The same row now yields the http form, so its choice depends on which activities the
        // package manager resolves.
        row(about, 4).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.solmeria.videozavichekesho",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
