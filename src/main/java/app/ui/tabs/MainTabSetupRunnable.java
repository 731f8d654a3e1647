/*
 * Links MainTabFragment's static tab strip to its static pager, so tab labels come from the pager
 * adapter's titles.
 */
package app.ui.tabs;

class MainTabSetupRunnable implements Runnable {
    final MainTabFragment fragment;

    MainTabSetupRunnable(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MainTabFragment.tabLayout.setupWithViewPager(MainTabFragment.viewPager);
    }
}
