/*
 * Shows recent posts as a paged, single-column list with pull-to-refresh, an error layout with
 * retry, an empty layout and interstitial ads. onCreateView wires the adapter and listeners, then
 * calls loadPage(1). loadPage resets the error and empty layouts, shows a spinner or footer, and
 * defers the fetch on handler. fetchPosts requests ten posts per page and keeps the Call in
 * postsCall, while onPostsLoaded and handleLoadFailure are the package-level entry points that
 * carry the outcome back into the views.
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

import app.model.Post;
import app.model.result.VideoListPage;
import app.network.ApiClient;
import app.ui.adapters.VideoListAdapter;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class RecentPostsFragment extends Fragment {

    View rootView, contentLayout;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Overwritten by each fetchPosts; onDestroy cancels it only once it has been executed.
     */
    Call<VideoListPage> postsCall = null;

    VideoListAdapter adapter;
    private InterstitialAd interstitialAd;
    // Holds the delayed page loads, so that onDestroy can drop them.
    private final Handler handler = new Handler();

    int lastPage = 0;
    int failedPage = 0;
    int firstPage = 1;

    /**
     * Resets failedPage to the page that failed, clears both loading indicators, then swaps the
     * list for the error layout.
     */
    void handleLoadFailure(int targetPage) {
        failedPage = targetPage;
        adapter.removeLoadingFooter();
        setRefreshing(false);
        AppUtils.isNetworkAvailable(getActivity());
        showErrorState(true, getString(R.string.failed_text));
    }

    /**
     * Items are appended, not replaced. The empty layout shows only when the adapter then holds
     * nothing, so an empty later page keeps the loaded posts in view.
     */
    void onPostsLoaded(List<Post> items) {
        adapter.addVideos(items);
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            showEmptyState(true);
        }
    }

    private void showEmptyState(boolean show) {
        // Views are looked up on every call, and the message text is reset even when hiding.
        View lyt_no_items = rootView.findViewById(R.id.lyt_no_item_home);
        ((TextView) rootView.findViewById(R.id.no_item_message)).setText(R.string.no_post_found);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_items.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_items.setVisibility(View.GONE);
        }
    }

    private void showErrorState(boolean show, String message) {
        View lyt_failed_home = rootView.findViewById(R.id.lyt_failed_home);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed_home.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed_home.setVisibility(View.GONE);
        }
        // A fresh retry listener is attached on every call, including calls that hide the layout.
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new VideoRetryClickListener(this));
    }

    /**
     * Shows the current ad only if it has finished loading, then starts a new one either way, so
     * each call queues a fresh ad for the next time.
     */
    final void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }

    /**
     * Page 1 uses the pull-to-refresh spinner and later pages use the adapter's footer. The fetch
     * itself goes to a RetryPageTask posted on handler, which onDestroy can drop.
     */
    void loadPage(int requestedPage) {
        showErrorState(false, "");
        showEmptyState(false);
        if (requestedPage == 1) {
            setRefreshing(true);
        } else {
            adapter.showLoadingFooter();
        }
        // Fetch the page after 250 ms
        handler.postDelayed(new RetryPageTask(this, requestedPage), 250);
    }

    /**
     * Turning the spinner off is immediate, but turning it on is posted to the
     * SwipeRefreshLayout's queue. That way the first request, made during onCreateView, is applied
     * once the view is attached.
     */
    private void setRefreshing(final boolean show) {
        if (!show) {
            swipeRefresh.setRefreshing(show);
        } else {
            swipeRefresh.post(new VideoRefreshTask(this, show));
        }
    }

    /**
     * Builds a new service per call and asks for 10 posts of the given page; the reply arrives
     * asynchronously on a VideoPageCallback that carries the page number.
     */
    final void fetchPosts(int requestedPage) {
        postsCall = ApiClient.createService().getPosts(requestedPage, 10);
        postsCall.enqueue(new VideoPageCallback(this, requestedPage));
    }

    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(getContext(), getResources().getString(R.string.facebook_home_interstitial));
        interstitialAd.loadAd();
    }

    /**
     * The adapter, listeners and swipeRefresh must all be set before loadPage(1), because loadPage
     * and setRefreshing use them at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent, null);
        // Looked up in the host activity, not in this fragment's layout.
        contentLayout = getActivity().findViewById(R.id.lyt_content);
        loadInterstitialAd();
        setHasOptionsMenu(true);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout_home);
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new GridSpacingDecoration(0));
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        adapter = new VideoListAdapter(getActivity(), recyclerView, new ArrayList<Post>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoItemClickListener(this));
        adapter.setLoadMoreListener(new VideoLoadMoreListener(this));
        swipeRefresh.setOnRefreshListener(new VideoRefreshListener(this));
        loadPage(1);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a page load still waiting out its delay, and clears the spinner before any pending
        // request is cancelled.
        handler.removeCallbacksAndMessages(null);
        // The ad is created in onCreateView, so the check covers a destroy that happens without
        // it.
        if (interstitialAd != null) interstitialAd.destroy();
        setRefreshing(false);
        // postsCall stays null until the first fetchPosts, so the null test covers a destroy
        // before any fetch.
        if (postsCall != null && postsCall.isExecuted()) {
            postsCall.cancel();
        }
    }
}
