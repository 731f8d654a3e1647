/*
 * Shows the app's about screen: a toolbar and a vertical list of seven fixed rows, each an icon, a
 * title and a subtitle read from resources. Android calls onAttach first, which stores the host as
 * MainActivity. Then onCreateView builds the views, the toolbar and the list, and
 * onActivityCreated hands the toolbar to the activity's drawer toggle. Clicking the toolbar opens
 * the search screen.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.MainActivity;
import com.solmeria.videozavichekesho.utils.AppBarLayoutBehavior;

import app.ui.adapters.AboutAdapter;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {
    View rootView;
    View contentView;
    private Toolbar toolbar;
    private MainActivity mainActivity;
    AboutAdapter adapter;
    RecyclerView recyclerView;

    /**
     * One row of the about list: a drawable resource id plus title and subtitle strings already
     * resolved from resources. As an inner class, each instance keeps a reference to the fragment.
     */
    public class AboutItem {
        private int iconRes;
        private String title;
        private String subtitle;

        public AboutItem(int iconRes, String title, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
        }

        public int getIconRes() { return iconRes; }

        public String getSubtitle() { return subtitle; }

        public String getTitle() { return title; }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Needs mainActivity, set in onAttach, and toolbar, set in onCreateView; the lifecycle
        // runs both before this method.
        mainActivity.setupDrawerToggle(toolbar);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, null);
        contentView = getActivity().findViewById(R.id.lyt_content);
        ((CoordinatorLayout.LayoutParams) ((AppBarLayout) rootView.findViewById(R.id.tab_appbar_layout)).getLayoutParams()).setBehavior(new AppBarLayoutBehavior());

        toolbar = rootView.findViewById(R.id.toolbar);
        setupToolbar();

        recyclerView = rootView.findViewById(R.id.rvAllUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is already attached when onCreateView runs, so getActivity() is non-null
        // here.
        adapter = new AboutAdapter(buildItems(), getActivity());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    private void setupToolbar() {
        toolbar .setTitle(getString(R.string.app_name));
        toolbar.setSubtitle(getString(R.string.drawer_about));
        toolbar.setOnClickListener( new SearchClickListener(this));
        // Makes this toolbar the activity's action bar, so onActivityCreated can then attach the
        // drawer toggle to it.
        mainActivity.setSupportActionBar(toolbar);
    }

    private List<AboutItem> buildItems() {
        List<AboutItem> infos = new ArrayList<AboutItem>();
        infos.add(new AboutItem(R.drawable.ic_other_appname, getResources().getString(R.string.about_app_name), getResources().getString(R.string.app_name)));
        infos.add(new AboutItem(R.drawable.ic_other_build, getResources().getString(R.string.about_app_version), getResources().getString(R.string.sub_about_app_version)));
        infos.add(new AboutItem(R.drawable.ic_other_email, getResources().getString(R.string.about_app_email), getResources().getString(R.string.sub_about_app_email)));
        infos.add(new AboutItem(R.drawable.ic_other_copyright, getResources().getString(R.string.about_app_copyright), getResources().getString(R.string.sub_about_app_copyright)));
        infos.add(new AboutItem(R.drawable.ic_other_rate, getResources().getString(R.string.about_app_rate), getResources().getString(R.string.sub_about_app_rate)));
        infos.add(new AboutItem(R.drawable.ic_other_more, getResources().getString(R.string.about_app_more), getResources().getString(R.string.sub_about_app_more)));
        infos.add(new AboutItem(R.drawable.ic_other_privacy, getResources().getString(R.string.about_app_privacy_policy), getResources().getString(R.string.sub_about_app_privacy_policy)));
        return infos;
    }

}
