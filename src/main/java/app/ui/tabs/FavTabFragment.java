/*
 * Hosts the favorites screen: it inflates a tab layout, installs its toolbar as the activity's
 * action bar with a search shortcut, and fills a ViewPager with a FavoriteFragment page. The host
 * must be MainActivity, because onAttach casts it and onActivityCreated hands it the toolbar that
 * onCreateView found. The tab strip is hidden. tabLayout and viewPager are static, so they refer
 * to the views of whichever instance ran onCreateView last.
 */
package app.ui.tabs;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.fragment.FavoriteFragment;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.MainActivity;
import com.solmeria.videozavichekesho.utils.AppBarLayoutBehavior;

public class FavTabFragment extends Fragment {

    private MainActivity mainActivity;
    private Toolbar toolbar;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    /**
     * Read by the adapter's getCount; getItem and getPageTitle handle only position 0.
     */
    public static int pageCount = 1;

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setSubtitle(getString(R.string.drawer_favorite));
        toolbar.setOnClickListener(new FavSearchClickListener(this));
        mainActivity.setSupportActionBar(toolbar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity.setupDrawerToggle(toolbar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_layout_fav, container, false);
        ((CoordinatorLayout.LayoutParams) ((AppBarLayout) rootView.findViewById(R.id.tab_appbar_layout)).getLayoutParams()).setBehavior(new AppBarLayoutBehavior());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setupToolbar();
        viewPager.setAdapter(new FavPagerAdapter(getChildFragmentManager()));
        // With pageCount at 1, ViewPager clamps index 1 down to 0, the only page.
        viewPager.setCurrentItem(1);
        tabLayout.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Built on the child fragment manager, so its page fragments belong to this fragment.
     */
    class FavPagerAdapter extends FragmentPagerAdapter {

        public FavPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FavoriteFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.drawer_favorite);
            }
            return null;
        }
    }

}
