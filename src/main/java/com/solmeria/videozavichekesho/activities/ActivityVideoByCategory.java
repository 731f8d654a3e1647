/*
 * Lists the videos of one category, passed as a serialized Category extra, in pages, with
 * pull-to-refresh, retry and ads. The paging path is the same as for a related category: loadPage,
 * a runnable posted 250 ms later, then fetchPage, which stores its Retrofit call so onDestroy can
 * cancel it. The category's numeric id is used here without parsing. handleNotificationIntent
 * reads "id" and "link" extras to open a web link or a notification detail screen. A push receiver
 * is created once, registered for two local broadcast actions in onResume and unregistered in
 * onPause. A custom AppBarLayoutBehavior is attached to the app bar.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.solmeria.videozavichekesho.fcm.NotificationUtils;
import com.solmeria.videozavichekesho.utils.AppBarLayoutBehavior;
import com.solmeria.videozavichekesho.utils.AppUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import app.ui.adapters.VideoListAdapter;
import app.model.Category;
import app.model.Post;
import app.network.ApiClient;
import app.model.result.CategoryPage;

import java.util.ArrayList;
import java.util.List;

public class ActivityVideoByCategory extends AppCompatActivity {

    View contentView;
    private RecyclerView recyclerView;
    private InterstitialAd interstitialAd;

    VideoListAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private AdView bannerAdView;
    /**
     * Created once in onCreate, then registered in onResume and unregistered in onPause, so it is
     * registered only between those two calls.
     */
    BroadcastReceiver pushReceiver;

    /**
     * Request in flight; each fetchPage overwrites it, and onDestroy cancels the latest one if it
     * was started.
     */
    retrofit2.Call<CategoryPage> call = null;
    int lastPage = 0;
    int failedPage = 0;
    int startPage = 1;
    /**
     * Must be present in the intent, since fetchPage and setupToolbar both dereference it.
     */
    private Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);

        contentView = findViewById(android.R.id.content);

        initBannerAd();
        loadInterstitialAd();

        AppBarLayout appBarLayout = findViewById(R.id.tab_appbar_layout);
        // The cast requires the app bar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayoutBehavior());

        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        //Init Data
        Intent intent = getIntent();
        // Read with getSerializableExtra, so the object under "key.EXTRA_OBJC" must be a Category.
        category = (Category) intent.getSerializableExtra("key.EXTRA_OBJC");

        //Init Layout
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        adapter = new VideoListAdapter(this, recyclerView, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryVideoClickListener(this));
        // Each listener object is given this activity.
        adapter.setLoadMoreListener(new CategoryScrollListener(this));
        swipeRefresh.setOnRefreshListener(new CategoryRefreshListener(this));

        // Page 1 shows the swipe spinner; the posted work runs 250 ms later.
        loadPage(startPage);
        setupToolbar();

        //Create Push Receiver
        createPushReceiver();
        // Runs after the first page is requested, so the list still loads when another screen is
        // opened on top of this one.
        handleNotificationIntent();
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
     * Swaps the list and the no-item layout, setting the message text on every call.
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
     * The retry listener is set again on every call, replacing the previous one.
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

        findViewById(R.id.failed_retry).setOnClickListener(new CategoryRetryClickListener(this));
    }

    /**
     * Stopping applies at once; starting is deferred through a runnable posted on swipeRefresh,
     * which runs once the view is attached.
     */
    private void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            swipeRefresh.setRefreshing(refreshing);
            return;
        }
        swipeRefresh.post(new RefreshRunnable(this, refreshing));
    }

    /**
     * Records the failed page, removes the loading footer and stops the spinner before showing the
     * failure layout.
     */
    final void onLoadFailed(int page) {
        failedPage = page;
        adapter.removeLoadingFooter();
        setRefreshing(false);

        AppUtils.isNetworkAvailable(getApplicationContext());
        // Always shows failed_text here, with no separate no-internet message.
        showFailed(true, getString(R.string.failed_text));

    }

    final void loadPage(final int page) {
        showFailed(false,"");
        // Clears both failure and empty states first, so a refresh or retry starts from the list
        // view.
        setNoItemVisible(false);
        // For example, page 1 shows the spinner, while page 3 shows the adapter's loading footer.
        if (page == 1) {
            setRefreshing(true);
        } else {
            adapter.showLoadingFooter();
        }

        Handler h = new Handler();
        h.postDelayed(new CategoryPageRunnable(this, page), 250);
    }

    final void fetchPage(final int page){
        // Asks for 10 posts of the given page, using the category's id field directly.
        call = ApiClient.createService().getCategoryPosts(category.categoryId, page, 10);
        call.enqueue(new CategoryPageCallback(this, page));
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

    final void showInterstitialAd() {
        // Safe to call before any ad exists; the ad is shown only once its load has finished, and
        // a new load always follows.
        if(interstitialAd != null){
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }
        loadInterstitialAd();
    }


    //Handle PushNotification Intent
    public void handleNotificationIntent() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String link = intent.getStringExtra("link");

        // Traced: a missing "id" does nothing; "0" with a non-empty link opens it with
        // ACTION_VIEW; "0" with a null or empty link only logs; any other id, such as "42", opens
        // ActivityNotificationDetail with "id" set to "42".
        if (id != null) {
            if (id.equals("0")) {
                if (link != null && !link.equals("")) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse(link));
                    startActivity(intent1);
                }
                Log.d("FCM_INFO", " id : " + id);
            } else {

                Intent intent2 = new Intent(ActivityVideoByCategory.this, ActivityNotificationDetail.class);
                intent2.putExtra("id", id);
                startActivity(intent2);
                Log.d("FCM_INFO", "id : " + id);
            }
        }
    }

    public void loadInterstitialAd() {
        String in_id;
        in_id = getResources().getString(R.string.facebook_vid_category_interstitial);
        // Each call replaces interstitialAd with a fresh instance and starts its load.
        interstitialAd = new InterstitialAd(this, in_id);
        interstitialAd.loadAd();

    }

    //Create Push Receiver
    public void createPushReceiver(){
        // Only builds the receiver; registration happens in onResume.
        pushReceiver = new PushNotificationReceiver(this);
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The title comes from the Category extra.
            getSupportActionBar().setTitle(category.name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) bannerAdView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
        // Stops the spinner after super.onDestroy, using the view references the activity still
        // holds.
        setRefreshing(false);

        // Only a request that was actually started is cancelled.
        if (call != null && call.isExecuted()) call.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id){
            // The search item opens ActivitySearch, and the up arrow behaves like the back key.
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
    protected void onPause() {
        // Unregister the push receiver
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register the push receiver for registration broadcasts
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("registrationComplete"));

        // Register the push receiver for notification broadcasts
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));

        // Notifications are cleared each time the screen returns to the foreground.
        NotificationUtils.clearNotifications(getApplicationContext());
    }
}
