/*
 * Shows one video's details from intent extras. onCreate hides the loading panels, starts the ads,
 * opens the FavoriteStore, sets up the toolbar, copies the extras into fields and finds the views.
 * bindVideo then fills those views and updateFavoriteIcon picks the heart icon. Further actions
 * run through small listener classes that are handed this activity: for the favourite button, the
 * category link and the thumbnail. pushReceiver is registered with LocalBroadcastManager only
 * between onResume and onPause.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

import app.database.FavoriteStore;

/**
 * Shows one video from the extras its opener sends; unlike ActivityNotificationDetail nothing is
 * loaded from the server.
 */
public class ActivityDetailVideo extends AppCompatActivity {
    String categoryId;
    String categoryName;
    /**
     * vid is the favourites lookup key, matched against the url column, and the id sent to the
     * views endpoint.
     */
    String vid;
    String videoTitle;
    String videoUrl;
    String videoId;
    String videoThumbnail;
    String videoDuration;
    String videoDescription;
    String videoType;
    String dateTime;
    /**
     * Set from total_views, or 0 when that extra is missing.
     */
    long totalViews;
    /**
     * Created in onCreate before bindVideo and updateFavoriteIcon need it.
     */
    FavoriteStore favoritesStore;
    Snackbar snackbar;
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
    /**
     * Created at the end of onCreate and registered in onResume, which always runs after onCreate.
     */
    BroadcastReceiver pushReceiver;

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar can return null, so the setup is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
        appBar = findViewById(R.id.appbar);
        appBar.setExpanded(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Both the action bar and the collapsing toolbar get empty titles, so no text shows in the
        // bar.
        collapsingToolbar.setTitle("");
        // OffsetChangedListener receives this activity and is told each time the bar's offset
        // changes.
        appBar.addOnOffsetChangedListener(new OffsetChangedListener(this));
    }

    /**
     * The filled icon when vid is among the favourites, else the outline one.
     */
    public void updateFavoriteIcon() {
        // Queries the database on every call. Call this again after the favourite state changes to
        // refresh the icon.
        if (favoritesStore.findByUrl(vid).size() == 0) {
            favoriteButton.setImageResource(R.drawable.ic_fav_outline);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_fav);
        }
        // Sets a new listener on every call, replacing the previous one.
        favoriteButton.setOnClickListener(new DetailFavoriteClickListener(this));
    }

    public void bindVideo() {
        titleView.setText(videoTitle);
        categoryView.setText(categoryName);
        durationView.setText(videoDuration);
        totalViewsView.setText(AppUtils.formatViewCount(totalViews) + " " + this.getResources().getString(R.string.views_count));
        PrettyTime prettyTime = new PrettyTime();
        // Parses the dateTime extra to milliseconds, then shows it relative to now, for example "2
        // hours ago".
        dateView.setText(prettyTime.format(new Date(AppUtils.parseTimestamp(dateTime))));
        RequestCreator load;
        // For "youtube", videoId is the YouTube id; any other type names a file in the upload path.
        if (videoType != null && videoType.equals("youtube")) {
            load = Picasso.with(this).load("http://img.youtube.com/vi/" + videoId + "/mqdefault.jpg");
        } else {
            load = Picasso.with(this).load("https://videos.example/admin_panel/your_videos_channel//upload/" + videoThumbnail);
        }
        // ic_thumbnail shows while the chosen image loads.
        load.placeholder(R.drawable.ic_thumbnail).into(thumbnail);

        categoryView.setOnClickListener(new RelatedCategoryClickListener(this));
        thumbnail.setOnClickListener(new PlayClickListener(this));
        descriptionView.setBackgroundColor(Color.parseColor("#ffffff"));
        descriptionView.setFocusableInTouchMode(false);
        // The description WebView cannot take focus.
        descriptionView.setFocusable(false);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The default font size comes from the font_size integer resource.
        descriptionView.getSettings().setDefaultFontSize(this.getResources().getInteger(R.integer.font_size));
        // videoDescription is placed as raw HTML inside the body, with the body text set to
        // #525252.
        String html = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body>" + videoDescription + "</body></html>";
        // With a null base URL, the page loads as about:blank. The charset in the MIME type and
        // the encoding argument are both UTF-8.
        descriptionView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);
    }

    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.facebook_vid_detail_interstitial));
        // Loading is asynchronous, which is why afterPlayStarted checks isAdLoaded before showing
        // the ad.
        this.interstitialAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Uses the activity_notification_detail layout, including the progress and failure panels
        // hidden on the next lines.
        setContentView(R.layout.activity_notification_detail);
        // Everything comes from the extras, so the progress and failure panels never show.
        findViewById(R.id.lyt_progress).setVisibility(View.GONE);
        findViewById(R.id.lyt_failed_home).setVisibility(View.GONE);
        // loadBannerAd initialises AudienceNetworkAds, and calling it first means initialisation
        // happens before either ad is created.
        loadBannerAd();
        loadInterstitialAd();

        favoritesStore = new FavoriteStore(getApplicationContext());
        // setupToolbar assigns appBar, which the following line needs for its layout params.
        setupToolbar();
        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(new AppBarLayoutBehavior());

        Intent intent = getIntent();
        categoryId = intent.getStringExtra("category_id");
        categoryName = intent.getStringExtra("category_name");
        vid = intent.getStringExtra("vid");
        videoTitle = intent.getStringExtra("video_title");
        videoUrl = intent.getStringExtra("video_url");
        videoId = intent.getStringExtra("video_id");
        videoThumbnail = intent.getStringExtra("video_thumbnail");
        videoDuration = intent.getStringExtra("video_duration");
        videoDescription = intent.getStringExtra("video_description");
        videoType = intent.getStringExtra("video_type");
        totalViews = intent.getLongExtra("total_views", 0);
        dateTime = intent.getStringExtra("date_time");
        thumbnail = findViewById(R.id.video_thumbnail);
        titleView = findViewById(R.id.video_title);
        categoryView = findViewById(R.id.category_name);
        durationView = findViewById(R.id.video_duration);
        descriptionView = findViewById(R.id.video_description);
        totalViewsView = findViewById(R.id.total_views);
        dateView = findViewById(R.id.date_time);
        favoriteButton = findViewById(R.id.img_favorite);
        // bindVideo reads both the extras and the views, so it must run after both are assigned.
        bindVideo();
        updateFavoriteIcon();
        // Only constructed here; registration happens in onResume.
        pushReceiver = new DetailPushReceiver(this);
    }

    /**
     * Run by PlayClickListener once a player has started: requests the view count for vid.
     */
    void onPlayStarted() {
        // vid is appended as the id query parameter of the total-views request.
        new ActivityNotificationDetail.TotalViewsTask().execute("https://videos.example/admin_panel/your_videos_channel//api/get_total_views/?id=" + vid);
    }

    /**
     * Run after onPlayStarted: shows the interstitial if it has loaded.
     */
    void afterPlayStarted() {
        // interstitialAd is always assigned in onCreate. If the ad has not finished loading,
        // nothing is shown.
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    private void loadBannerAd() {
        AudienceNetworkAds.initialize(this);
        bannerAd = new AdView(this, getResources().getString(R.string.facebook_vid_detail_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAd);
        // The banner is added to banner_container before loadAd is called.
        bannerAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that happens before the ads were created.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.share:
                // The title, a blank line, share_text, a blank line, then the store link.
                String text = Html.fromHtml(videoTitle).toString() +
                        "\n\n" +
                        Html.fromHtml(getResources().getString(R.string.share_text)).toString() +
                        "\n\n" +
                        "https://play.google.com/store/apps/details?id=" +
                        getPackageName();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                startActivity(intent);
                return true;
            case android.R.id.home:
                // The home (up) button behaves like the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onPause() {
        // A single unregister removes the receiver for both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver for both actions; DetailPushReceiver acts only on "pushNotification".
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        // Registering the same receiver a second time adds the second filter to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        // Clears the app's shown notifications each time this screen comes to the front.
        NotificationUtils.clearNotifications(getApplicationContext());
    }
}
