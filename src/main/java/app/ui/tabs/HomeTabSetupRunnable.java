/*
 * Links HomeTabFragment's static tab strip to its static pager, so tab labels come from the pager
 * adapter's titles.
 */
package app.ui.tabs;

class HomeTabSetupRunnable implements Runnable {
    final HomeTabFragment fragment;

    HomeTabSetupRunnable(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        HomeTabFragment.tabLayout.setupWithViewPager(HomeTabFragment.viewPager);
    }
}
