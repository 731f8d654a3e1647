/*
 * Hosts a two-page home screen, with recent posts at position 0 and categories at 1, under a
 * toolbar installed as the activity's action bar with a search shortcut. The host must be
 * MainActivity, because onAttach casts it and onActivityCreated passes it the toolbar found in
 * onCreateView. tabLayout and viewPager are static; onCreateView assigns them and then posts a
 * HomeTabSetupRunnable that links them through those static fields. The pager opens on position 0.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.fragment.CategoryFragment;
import app.ui.fragment.RecentPostsFragment;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.MainActivity;
import com.solmeria.videozavichekesho.utils.AppBarLayoutBehavior;

public class HomeTabFragment extends Fragment {

    private MainActivity mainActivity;
    private Toolbar toolbar;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    private int[] tabIcons = {
            R.drawable.ic_drawer_recent,
            R.drawable.ic_drawer_category
    };
    /**
     * Kept as a field after onCreateView assigns it.
     */
    private View rootView;
    /**
     * Also used as the offscreen limit, so both tabs stay created. It must match the positions
     * getItem handles.
     */
    public static int pageCount = 2;

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setOnClickListener(new HomeSearchClickListener(this));
        Log.d("Log", "Tab Layout is Enabled");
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
        // The container is passed with attach set to false, so layout params come from the parent
        // without adding the view twice.
        rootView = inflater.inflate(R.layout.tab_layout, container, false);
        ((CoordinatorLayout.LayoutParams) ((AppBarLayout) rootView.findViewById(R.id.tab_appbar_layout)).getLayoutParams()).setBehavior(new AppBarLayoutBehavior());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(pageCount);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setupToolbar();
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        // Posted so the linking runs after the view is attached; because it goes through the
        // static fields, it uses whichever instance assigned them last.
        tabLayout.post(new HomeTabSetupRunnable(this));
        return rootView;
    }

    /**
     * Uses the child fragment manager, so page fragments belong to this fragment; positions
     * outside 0 and 1 return null.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new RecentPostsFragment();
                case 1:
                    return new CategoryFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * setupWithViewPager builds the tab labels from these titles.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.tab_recent);
                case 1:
                    return getResources().getString(R.string.tab_category);
            }
            return null;
        }
    }

}
