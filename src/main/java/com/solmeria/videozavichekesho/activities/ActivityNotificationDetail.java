/*
 * Shows the details of one video opened from a notification. onCreate reads the "id" extra into
 * videoId, binds the views, starts both ads and calls loadVideo. loadVideo sends the post-detail
 * request, and its response goes to NotificationDetailCallback. bindVideo fills the views from the
 * video field, so that field must be set before it runs; until then sharing does nothing.
 * showFailure switches between the content and the failure panel, and updateFavoriteIcon reflects
 * whether FavoriteStore holds an entry for videoId.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.utils.AppBarLayoutBehavior;
import com.solmeria.videozavichekesho.utils.AppUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

import app.database.FavoriteStore;
import app.model.Post;
import app.network.ApiClient;
import app.model.result.FavoriteVideoItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import retrofit2.Call;

public class ActivityNotificationDetail extends AppCompatActivity {
    /**
     * Read from the "id" intent extra; it is both the detail request key and the URL key for
     * favorite lookups.
     */
    String videoId;
    View contentView;
    View progressLayout;
    Snackbar snackbar;
    /**
     * Stays null until the details arrive; bindVideo dereferences it, and the share action checks
     * it.
     */
    Post video;
    FavoriteStore favoritesStore;
    /**
     * Holds only the latest detail request; each requestVideo call replaces it.
     */
    private Call<FavoriteVideoItem> videoCall = null;
    ImageView thumbnail;
    TextView titleView;
    TextView categoryView;
    TextView durationView;
    TextView totalViewsView;
    TextView dateView;
    WebView descriptionView;
    ImageButton favoriteButton;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    AppBarLayout appBar;
    CollapsingToolbarLayout collapsingToolbar;
    CoordinatorLayout contentLayout;

    /**
     * visible true shows the failure panel with message and hides content and progress. False
     * shows content, hides the panel and leaves the progress view to HideLoadingRunnable 1.5 s
     * later. The retry listener is set again on every call.
     */
    private void showFailure(boolean visible, String message) {
        // The message is set even when the panel is being hidden, which is why loadVideo passes
        // "".
        View failedLayout = findViewById(R.id.lyt_failed_home);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (visible) {
            contentLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new HideLoadingRunnable(this), 1500);
        }
        findViewById(R.id.failed_retry).setOnClickListener(new NotificationRetryClickListener(this));
    }


    /**
     * Checks the network through AppUtils (the result is unused), then switches to the failure
     * panel with the stock message.
     */
    final void showLoadError() {
        AppUtils.isNetworkAvailable(this);
        showFailure(true, getString(R.string.failed_text));
    }

    final void loadVideo() {
        // Resetting to the content state first means that a retry from the failure panel hides
        // that panel before the new request starts.
        showFailure(false, "");
        this.requestVideo();
    }

    private void requestVideo() {
        // A null videoId, from an intent without the "id" extra, is passed to the service
        // unchanged.
        this.videoCall = ApiClient.createService().getPostDetail(videoId);
        this.videoCall.enqueue(new NotificationDetailCallback(this));
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The app bar starts expanded, and its title is blanked so only the collapsing header
        // content shows.
        appBar = findViewById(R.id.appbar);
        appBar.setExpanded(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        appBar.addOnOffsetChangedListener(new NotificationToolbarOffsetListener(this));
    }

    public void updateFavoriteIcon() {
        List<Post> videos = favoritesStore.findByUrl(videoId);
        // An empty result gives the outline icon and a matching first entry gives the filled one.
        // A non-empty result whose first URL differs from videoId leaves the icon as it was.
        if (videos.size() == 0) {
            favoriteButton.setImageResource(R.drawable.ic_fav_outline);
        } else if (videos.get(0).getUrl().equals(videoId)) {
            favoriteButton.setImageResource(R.drawable.ic_fav);
        }
        // The click listener is attached again on every refresh of the icon.
        favoriteButton.setOnClickListener(new NotificationFavoriteClickListener(this));
    }


    public void bindVideo() {
        // The views take the Post fields as named here; for example, the title view shows
        // video.thumbnail.
        titleView.setText(video.thumbnail);
        categoryView.setText(video.title);
        durationView.setText(video.author);
        // AppUtils.formatViewCount formats video.timestamp, and the localized "views" word is
        // appended after a space.
        totalViewsView.setText(AppUtils.formatViewCount(video.timestamp) + " " + this.getResources().getString(R.string.views_count));
        PrettyTime prettyTime = new PrettyTime();
        // AppUtils.parseTimestamp turns video.videoUrl into epoch milliseconds, and PrettyTime
        // renders them relative to now, as in "3 days ago".
        dateView.setText(prettyTime.format(new Date(AppUtils.parseTimestamp(video.videoUrl))));
        RequestCreator load;
        // A tags value of exactly "youtube" loads a YouTube thumbnail keyed by video.views. Null
        // or any other tag loads the upload path with video.date appended. Both branches show the
        // placeholder while loading.
        if (video.tags != null && video.tags.equals("youtube")) {
            load = Picasso.with(this).load("http://img.youtube.com/vi/" + this.video.views + "/mqdefault.jpg");
            load.placeholder(R.drawable.ic_thumbnail);
            load.into(this.thumbnail);
        } else {
            load = Picasso.with(this).load("https://videos.example/admin_panel/your_videos_channel//upload/" + this.video.date);
            load.placeholder(R.drawable.ic_thumbnail);
            load.into(this.thumbnail);
        }

        categoryView.setOnClickListener(new NotificationCategoryClickListener(this));
        thumbnail.setOnClickListener(new NotificationPlayClickListener(this));
        // White background, and no focus, so touches on the description do not pull focus into the
        // WebView.
        descriptionView.setBackgroundColor(Color.parseColor("#ffffff"));
        descriptionView.setFocusableInTouchMode(false);
        descriptionView.setFocusable(false);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");
        descriptionView.getSettings().setDefaultFontSize(this.getResources().getInteger(R.integer.font_size));
        // video.category is placed as the HTML body, and the inline style sets the body text to
        // gray.
        String html = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body>" + video.category + "</body></html>";
        // A null base URL loads the page with no origin, and UTF-8 is declared both in the MIME
        // type and as the encoding.
        descriptionView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);
    }



    public void loadInterstitialAd() {
        // Each call builds a new interstitial and replaces the previous reference.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_vid_detail_interstitial));
        this.interstitialAd.loadAd();
    }

    public void showInterstitialAd() {
        // interstitialAd must already exist, so loadInterstitialAd has to run first; onCreate does
        // this. If the ad has not finished loading, nothing is shown.
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_detail);
        contentView = findViewById(android.R.id.content);
        // The content and progress layouts are looked up before loadVideo, because showFailure
        // uses both of them.
        contentLayout = findViewById(R.id.lyt_content);
        progressLayout = findViewById(R.id.lyt_progress);
        loadBannerAd();
        loadInterstitialAd();

        favoritesStore = new FavoriteStore(getApplicationContext());
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // The custom behavior is set on the app bar's coordinator layout params before
        // setupToolbar configures it.
        layoutParams.setBehavior(new AppBarLayoutBehavior());
        setupToolbar();

        // videoId is read before loadVideo and updateFavoriteIcon, which both depend on it.
        videoId = getIntent().getStringExtra("id");
        thumbnail = findViewById(R.id.video_thumbnail);
        titleView = findViewById(R.id.video_title);
        categoryView = findViewById(R.id.category_name);
        durationView = findViewById(R.id.video_duration);
        descriptionView = findViewById(R.id.video_description);
        totalViewsView = findViewById(R.id.total_views);
        dateView = findViewById(R.id.date_time);
        favoriteButton = findViewById(R.id.img_favorite);
        this.loadVideo();
        // This needs favoritesStore and favoriteButton, both assigned above.
        updateFavoriteIcon();
    }

    // Requests the view count; the response is parsed but its entries are not used.
    final void fetchTotalViews() {
        // videoId is appended as the id query parameter; a null id becomes the text "null".
        new TotalViewsTask().execute("https://videos.example/admin_panel/your_videos_channel//api/get_total_views/?id=" + videoId);
    }


    private void loadBannerAd() {
        // The ad SDK is initialized before the banner AdView is created.
        AudienceNetworkAds.initialize(this);
        bannerAd = new AdView(this, getResources().getString(R.string.facebook_vid_detail_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAd);
        bannerAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The ads are null if onCreate never reached loadBannerAd or loadInterstitialAd.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        String shareText;
        switch (menuItem.getItemId()) {
            case R.id.share:
                // Nothing to share until the video's details have arrived.
                if (video == null) return true;
                // The shared text joins, with blank lines between them, the plain text of
                // video.thumbnail, the plain text of the share string, and a store link built from
                // this app's package name.
                shareText = Html.fromHtml(this.video.thumbnail).toString() +
                        "\n\n" +
                        Html.fromHtml(getResources().getString(R.string.share_text)).toString() +
                        "\n\n" +
                        "https://play.google.com/store/apps/details?id=" +
                        getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                intent.setType("text/plain");
                startActivity(intent);
                return true;
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Static, so the task keeps no reference to the activity.
     */
    static class TotalViewsTask extends AsyncTask<String, Void, String> {
        TotalViewsTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL is fetched; at least one must be passed to execute.
            return AppUtils.fetchUrl(urls[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null or empty response is logged and ends the task without parsing.
            if (response == null || response.length() == 0) {
                Log.d("TAG", "no data found!");
                return;
            }
            try {
                // The response must be a JSON object with a "result" array; any parse failure is
                // caught and its stack trace printed.
                JSONArray results = new JSONObject(response).getJSONArray("result");

                for (int i = 0; i < results.length(); i++) {
                    results.getJSONObject(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
