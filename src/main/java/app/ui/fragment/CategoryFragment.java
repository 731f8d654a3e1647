/*
 * Loads the category list from the API into a one-column grid with pull-to-refresh, empty and
 * error views, and shows an interstitial ad when a category is opened. loadCategories resets the
 * views, shows the spinner and posts CategoryLoadTask with a 250 ms delay. That task calls
 * fetchCategories, and its CategoryCallback answers with showItems or showFailedState.
 * Pull-to-refresh and the retry button both re-enter loadCategories, and onDestroy drops a pending
 * delayed load and cancels a running call.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;
import com.solmeria.videozavichekesho.utils.GridSpacingDecoration;
import com.facebook.ads.InterstitialAd;

import app.model.Category;
import app.model.result.CategoryList;
import app.network.ApiClient;
import app.ui.adapters.CategoryAdapter;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    private View rootView;
    private View contentView;

    /**
     * Holds only the most recent category call; it stays null until the first delayed load runs.
     */
    private Call<CategoryList> loadCall = null;

    int page = 1;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    CategoryAdapter adapter;

    /**
     * Every loadInterstitialAd call replaces this; onDestroy destroys only the instance held at
     * that time.
     */
    private InterstitialAd interstitialAd;
    // Holds the delayed load, so that onDestroy can drop it.
    private final Handler handler = new Handler();

    /**
     * Called from CategoryCallback on success. An empty list leaves the grid with no rows and
     * swaps in the empty message instead.
     */
    void showItems(List<Category> items) {
        adapter.setCategories(items);
        setRefreshing(false);
        if (items.size() == 0) showEmptyState(true);
    }

    /**
     * The message text is set on every call, even when hiding, so the view always carries the
     * category text.
     */
    private void showEmptyState(boolean show) {
        View emptyLayout = rootView.findViewById(R.id.lyt_no_item_category);
        TextView textInfo = rootView.findViewById(R.id.no_item_message);
        textInfo.setText(R.string.no_category_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The retry listener is attached again on each call, including hide calls; each time it
     * replaces the previous one.
     */
    private void showErrorState(boolean show, String message) {
        View lytFailed = rootView.findViewById(R.id.lyt_failed_category);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lytFailed.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new RetryClickListener(this));
    }

    final void showFailedState() {
        setRefreshing(false);
        AppUtils.isNetworkAvailable(this.getActivity());
        showErrorState(true, this.getString(R.string.failed_text));
    }

    /**
     * Turning the spinner off applies at once. Turning it on is posted through RefreshStateTask,
     * so it runs on the UI thread after anything already queued for the view, such as its first
     * layout.
     */
    private void setRefreshing(final boolean refreshing) {
        if (!refreshing) {
            refreshLayout.setRefreshing(refreshing);
        } else {
            refreshLayout.post(new RefreshStateTask(this, refreshing));
        }
    }

    final void loadCategories() {
        // An empty message with show false only hides the error layout.
        showErrorState(false, "");
        setRefreshing(true);
        showEmptyState(false);

        // Each call queues its own task. Example: two calls 100 ms apart run two fetches, and
        // loadCall ends up holding the second.
        handler.postDelayed(new CategoryLoadTask(this), 250);
    }

    final void fetchCategories() {
        loadCall = ApiClient.createService().getCategoryIndex();
        loadCall.enqueue(new CategoryCallback(this));
    }

    /**
     * Shows the current ad only if it has finished loading, then starts loading a replacement for
     * the next open.
     */
    final void onItemOpened() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }

    /**
     * Each call replaces interstitialAd with a new ad and discards the previous reference.
     */
    public void loadInterstitialAd() {
        String FACEBOOK_VIDEO_CATEGORY_INTERSTITIAL = getResources().getString(R.string.facebook_vid_category_interstitial);
        interstitialAd = new InterstitialAd(getContext(), FACEBOOK_VIDEO_CATEGORY_INTERSTITIAL);
        interstitialAd.loadAd();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_category, null);
        contentView = getActivity().findViewById(R.id.lyt_content);

        // Starts loading here, so an ad may be ready by the first category click.
        loadInterstitialAd();

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout_category);
        refreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);

        recyclerView = rootView.findViewById(R.id.recyclerViewCategory);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(0));
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        recyclerView.setHasFixedSize(true);
        // Starts with an empty list; rows arrive through showItems.
        adapter = new CategoryAdapter(this.getActivity(), new ArrayList<Category>());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CategoryItemClickListener(this));

        refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));

        // Starts a load each time the view is created.
        loadCategories();
        return rootView;
    }

    /**
     * A load still waiting out its delay is dropped. Only an executed call is cancelled.
     * Cancelling leads to onFailure with a cancelled call, which CategoryCallback ignores.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) interstitialAd.destroy();
        setRefreshing(false);
        if (loadCall != null && loadCall.isExecuted()) loadCall.cancel();
    }

}
