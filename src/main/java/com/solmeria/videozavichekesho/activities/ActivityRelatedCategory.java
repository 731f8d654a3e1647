/*
 * Shows a paged list of videos for one category whose id and name arrive as intent extras, with
 * pull-to-refresh, a retry button and Audience Network banner and interstitial ads. onCreate wires
 * the adapter, the swipe layout and listener objects that each hold this activity, then calls
 * loadPage for the first page. loadPage resets the failure and empty layouts and picks a progress
 * indicator by page number. It then posts a runnable for that page 250 ms later. fetchPage starts
 * a Retrofit request and keeps it in call so onDestroy can cancel it. setVideos appends a received
 * page, and onLoadFailed records failedPage and shows a message that depends on connectivity.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import app.ui.adapters.VideoListAdapter;
import app.model.Post;
import app.network.ApiClient;
import app.model.result.CategoryPage;

import java.util.ArrayList;
import java.util.List;

public class ActivityRelatedCategory extends AppCompatActivity {

    View contentView;
    private RecyclerView recyclerView;
    private InterstitialAd interstitialAd;
    VideoListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    String categoryId;
    String categoryName;

    private AdView bannerAdView;

    /**
     * Request currently in flight; each fetchPage overwrites it, so only the latest one can be
     * cancelled.
     */
    retrofit2.Call<CategoryPage> call = null;
    int lastPage = 0;
    /**
     * Page number of the most recent failed load, written by onLoadFailed.
     */
    int failedPage = 0;
    /**
     * Page 1 is the one loadPage treats as a full refresh, with the swipe spinner instead of a
     * list footer.
     */
    int startPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);

        contentView = findViewById(android.R.id.content);

        // Runs after setContentView because initBannerAd looks up banner_container in the inflated
        // layout.
        initBannerAd();
        loadInterstitialAd();

        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        //Init Data
        Intent intent = getIntent();
        // Either extra may be missing and stay null; categoryId must hold a decimal integer
        // because fetchPage parses it with Integer.parseInt.
        if (intent != null) {
            categoryId = intent.getStringExtra("category_id");
            categoryName = intent.getStringExtra("category_name");
        }

        //Init Layout
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        adapter = new VideoListAdapter(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Each listener object is given this activity.
        adapter.setOnItemClickListener(new RelatedVideoClickListener(this));
        adapter.setLoadMoreListener(new RelatedCategoryLoadMoreListener(this));
        swipeRefresh.setOnRefreshListener(new RelatedCategoryRefreshListener(this));

        // The first page is requested before the toolbar exists; only the spinner starts now, and
        // the posted work runs 250 ms later.
        loadPage(startPage);
        setupToolbar();
    }
    /**
     * Appends one page and stops the refresh indicator. The no-item layout shows only when the
     * list then holds nothing, so an empty later page keeps the loaded videos in view.
     */
    void setVideos(List<Post> items) {
        adapter.addVideos(items);

        setRefreshing(false);
        if (adapter.getItemCount() == 0) setNoItemVisible(true);
    }


    /**
     * Swaps the list and the no-item layout; the message text is set again on every call,
     * whichever way visibility goes.
     */
    private void setNoItemVisible(boolean visible) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        TextView no_item_message = findViewById(R.id.no_item_message);
        no_item_message.setText(R.string.no_post_found);
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }


    /**
     * The retry listener is set again on every call, replacing the previous instance, including
     * when the layout is hidden.
     */
    private void showFailed(boolean visible, String msg) {
        View lyt_failed = findViewById(R.id.lyt_failed);
        TextView failed_message = findViewById(R.id.failed_message);
        failed_message.setText(msg);
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }

        findViewById(R.id.failed_retry).setOnClickListener(new RelatedCategoryRetryClickListener(this));
    }

    /**
     * Stopping applies at once, but starting goes through a runnable posted on swipeRefresh, which
     * runs only once the view is attached.
     */
    private void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            swipeRefresh.setRefreshing(refreshing);
            return;
        }
        swipeRefresh.post(new RelatedCategoryRefreshRunnable(this, refreshing));
    }

    final void onLoadFailed(int page) {
        failedPage = page;
        adapter.removeLoadingFooter();
        setRefreshing(false);

        // With a network available the message is failed_text, otherwise no_internet_text.
        boolean isConnected = AppUtils.isNetworkAvailable(getApplicationContext());
        String msg = getString(isConnected ? R.string.failed_text : R.string.no_internet_text);
        showFailed(true, msg);
    }

    final void loadPage(final int page) {
        // Clears both failure and empty states first, so a retry or refresh always starts from the
        // list view.
        showFailed(false,"");
        setNoItemVisible(false);
        // For example, page 1 shows the swipe spinner, while page 2 shows the adapter's loading
        // footer, which onLoadFailed removes again.
        if (page == 1) {
            setRefreshing(true);
        } else {
            adapter.showLoadingFooter();
        }

        Handler h = new Handler();
        h.postDelayed(new RelatedCategoryRetryRunnable(this, page), 250);
    }

    final void fetchPage(final int page) {
        // Asks for 10 posts of the given page of this category.
        call = ApiClient.createService().getCategoryPosts(Integer.parseInt(categoryId), page, 10);
        call.enqueue(new RelatedCategoryPageCallback(this, page));
    }

    private void initBannerAd() {
        // The SDK is initialized before the AdView is built.
        AudienceNetworkAds.initialize(this);

        String banner_id;
        banner_id = this.getResources().getString(R.string.facebook_vid_category_banner);
        bannerAdView = new AdView(this, banner_id, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = this.findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        bannerAdView.loadAd();
    }

    /**
     * Every call builds a new InterstitialAd and starts loading it, replacing the field's previous
     * instance.
     */
    public void loadInterstitialAd() {
        String in_id;
        in_id = getResources().getString(R.string.facebook_vid_category_interstitial);
        interstitialAd = new InterstitialAd(this, in_id);
        interstitialAd.loadAd();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(categoryName);
        }
    }

    /**
     * The ad is shown only if its load has finished; a new load always starts after that, whether
     * or not it was shown.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The search item opens ActivitySearch, and the up arrow behaves like the back key.
        switch (id){
            case R.id.search:
                startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The ads are destroyed before super.onDestroy.
        if(bannerAdView!=null){
            bannerAdView.destroy();
        }
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
        setRefreshing(false);
        // Only a request that was actually started is cancelled.
        if (call != null && call.isExecuted()) call.cancel();
    }
}
