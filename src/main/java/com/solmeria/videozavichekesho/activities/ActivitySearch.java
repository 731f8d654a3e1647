/*
 * Searches videos by the text typed into et_search and lists the matches, with failure, empty and
 * progress states and Audience Network ads. performSearch trims the input and, if it is not empty,
 * clears the old results, shows progressBar and posts a runnable with the query 250 ms later. An
 * empty query only shows a snackbar. search sends the query through Retrofit and stores the call
 * in searchCall, with a SearchResponseCallback holding this activity. The back key first empties
 * the input and only leaves the screen once it is already empty.
 */
package com.solmeria.videozavichekesho.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import app.ui.adapters.SearchVideoAdapter;
import app.network.ApiClient;
import app.model.result.VideoListPage;

import java.util.ArrayList;

public class ActivitySearch extends AppCompatActivity {

    private View contentView;
    private RecyclerView resultList;
    private InterstitialAd interstitialAd;

    SearchVideoAdapter adapter;
    EditText searchInput;
    ProgressBar progressBar;
    ImageButton clearButton;
    Snackbar snackbar;
    private AdView bannerAdView;

    /**
     * Latest search request; each call to search replaces it.
     */
    private retrofit2.Call<VideoListPage> searchCall = null;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        contentView = findViewById(android.R.id.content);
        initBannerAd();
        loadInterstitialAd();

        Log.d("Log", "Working in Normal Mode, RTL Mode is Disabled");

        //Init Layout
        searchInput = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.bt_clear);
        clearButton.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        resultList = findViewById(R.id.recyclerView);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setHasFixedSize(true);
        // textWatcher is already set here, because field initializers run when the activity is
        // constructed, before onCreate.
        searchInput.addTextChangedListener(textWatcher);

        //init data
        adapter = new SearchVideoAdapter(this, resultList, new ArrayList<>());
        resultList.setAdapter(adapter);
        // The clear, editor-action and item-click handlers are separate objects that each hold
        // this activity.
        clearButton.setOnClickListener(new SearchClearClickListener(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        adapter.setOnItemClickListener(new SearchItemClickListener(this));

        setupToolbar();
    }

    void search(String query) {
        // The query goes out with a fixed second argument of 100.
        searchCall = ApiClient.createService().searchPosts(query, 100);
        searchCall.enqueue(new SearchResponseCallback(this));
    }

    /**
     * Swaps the result list and the no-item layout, setting the message text on every call.
     */
    void setNoItemVisible(boolean status) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);
        TextView no_item_message = findViewById(R.id.no_item_message);
        no_item_message.setText(R.string.no_post_found);

        if (status) {
            resultList.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void showFailed(boolean visible, String msg) {
        View lyt_failed = findViewById(R.id.lyt_failed);
        TextView failed_message = findViewById(R.id.failed_message);
        failed_message.setText(msg);
        if (visible) {
            resultList.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            resultList.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }

        // The retry listener is replaced on every call, whether the failure layout is shown or
        // hidden.
        findViewById(R.id.failed_retry).setOnClickListener(new SearchButtonClickListener(this));
    }

    private void initBannerAd() {
        AudienceNetworkAds.initialize(this);

        String banner_id;
        banner_id = this.getResources().getString(R.string.facebook_search_vid_banner);
        bannerAdView = new AdView(this, banner_id, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = this.findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        bannerAdView.loadAd();
    }

    TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    final void hideKeyboard() {
        // Check if a view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * With a network available the message is failed_text, otherwise no_internet_text.
     */
    final void showNetworkError() {
        boolean isConnected = AppUtils.isNetworkAvailable(this);
        String msg = getString(isConnected ? R.string.failed_text : R.string.no_internet_text);
        showFailed(true, msg);
    }

    final void performSearch() {
        // Both failure and empty states are cleared before the input is checked, so an empty query
        // also hides them.
        showFailed(false,"");
        setNoItemVisible(false);

        // Trimming makes whitespace-only input count as empty; for example, "  cat " searches for
        // "cat", and "   " shows the snackbar.
        final String query = searchInput.getText().toString().trim();
        if (!query.equals("")) {
            // Old results are removed before the progress bar appears, so the bar is not shown
            // over stale items.
            adapter.clear();
            progressBar.setVisibility(View.VISIBLE);

            Handler h = new Handler();
            h.postDelayed(new SearchQueryRunnable(this, query), 250);
        } else {
            snackbar = Snackbar.make(contentView, getResources().getString(R.string.msg_search_input), Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    final void showInterstitialAd() {
        // The null check makes this safe to call before loadInterstitialAd has run; a new load
        // follows every call.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }

    /**
     * Each call replaces interstitialAd with a fresh instance and starts its load.
     */
    public void loadInterstitialAd() {
        String in_id;
        in_id = getResources().getString(R.string.facebook_search_vid_interstitial);
        interstitialAd = new InterstitialAd(this, in_id);
        interstitialAd.loadAd();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public void onBackPressed() {
        // For example, with "cat" typed, the first back press empties the field and a second one
        // leaves the screen.
        if (searchInput.length() > 0) {
            searchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed before super.onDestroy runs.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it also empties a non-empty query first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
