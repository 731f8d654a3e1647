/*
 * Hosts the main screen: a navigation drawer that swaps fragments into fragment_container, a
 * banner ad and a search option. On a fresh start onCreate adds the home fragment. It then asks
 * the server whether this device is registered, and TokenRegisterCallback answers by calling
 * retryRegistration or updateToken. It also checks the package name through ValidationCallback and
 * acts on any notification extras. The static selectedIndex and the "selected_index" bundle entry
 * keep the checked drawer item across recreation, and tokenReceiver listens for two local
 * broadcasts only between onResume and onPause.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.fcm.NotificationUtils;
import com.solmeria.videozavichekesho.utils.AppUtils;
import com.solmeria.videozavichekesho.utils.AsyncTaskRunner;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import app.model.PostList;
import app.model.result.VideoCategoryItem;
import app.network.ApiClient;
import app.ui.fragment.AboutFragment;
import app.ui.tabs.FavTabFragment;
import app.ui.tabs.HomeTabFragment;
import app.ui.tabs.MainTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends android.support.v7.app.AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate and needed by setupDrawerToggle and the drawer items, so neither may
     * run before that lookup.
     */
    private DrawerLayout drawerLayout;
    /**
     * This is static, so every instance shares it. It is reset to 0 only on a fresh create, set to
     * the checked drawer item's position when one is picked, and saved as "selected_index" for
     * restoring the checked drawer item.
     */
    private static int selectedIndex = 0;
    /**
     * Filled by TokenRegisterCallback with the server's channel record once the registration check
     * answers "ok".
     */
    PostList user;

    /**
     * Default shared preferences; the stored "fcm_token" decides whether registerToken and
     * updateToken send anything.
     */
    SharedPreferences prefs;
    NavigationView navigationView;
    /**
     * Settings.Secure.ANDROID_ID of the device, sent as user_unique_id and compared with the
     * server's answer in TokenRegisterCallback.
     */
    String androidId;
    View contentView;
    /**
     * A MainPushReceiver built in onCreate; onResume registers it and onPause unregisters it.
     */
    BroadcastReceiver tokenReceiver;
    android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    private AdView adView;

    // Used to detect back press time
    private long lastBackPressTime = 0;
    // API call object
    private retrofit2.Call<VideoCategoryItem> userCall = null;

    /**
     * Maps the numeric release to a name range by range. For example, "8.1.0" becomes 8.1 and so
     * "Oreo", and "7.0" gives "Nougat". A value of 9 or more matches no branch and stays
     * "Unsupported".
     */
    public static String getAndroidVersionName() {
        String release = Build.VERSION.RELEASE;
        String codeName = "Unsupported";

        // Keeps only the first "digits.digits" group, so "8.1.0" becomes "8.1"; a release without
        // a dot, such as "10", does not match and is left whole.
        String preNumericReleaseValue = release.replaceAll("(\\d+[.]\\d+)(.*)", "$1");

        double numericReleaseValue = Double.parseDouble(preNumericReleaseValue);

        if (numericReleaseValue >= 4.1 && numericReleaseValue < 4.4) {
            codeName = "Jelly Bean";
        } else if (numericReleaseValue < 5) {
            codeName = "Kit Kat";
        } else if (numericReleaseValue < 6) {
            codeName = "Lollipop";
        } else if (numericReleaseValue < 7) {
            codeName = "Marshmallow";
        } else if (numericReleaseValue < 8) {
            codeName = "Nougat";
        } else if (numericReleaseValue < 9) {
            codeName = "Oreo";
        }
        return codeName;
    }

    /**
     * Must run after setContentView, because it looks up banner_container in the inflated layout
     * and adds the 50dp banner to it before loading.
     */
    private void initBannerAd() {
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, this.getResources().getString(R.string.facebook_home_banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * Called by TokenRegisterCallback when the check fails or does not answer "ok". With a network
     * it sends the full registration instead of checking again; without one it only shows a toast.
     */
    final void retryRegistration() {
        if (AppUtils.isNetworkAvailable(this))
            registerToken();
        else
            Toast.makeText(getApplicationContext(), getString(R.string.failed_text), Toast.LENGTH_SHORT).show();
    }

    private void checkUserRegistered() {
        // The id is wrapped in literal double quotes, so abc is sent as "abc" with the quotes. The
        // answer arrives in TokenRegisterCallback.
        userCall = ApiClient.createService().getUserToken("\"" + androidId + "\"");
        userCall.enqueue(new TokenRegisterCallback(this));
    }

    /**
     * Sends nothing when no "fcm_token" is stored. Otherwise it posts six fields, where
     * user_os_version joins the code name and the raw release, for example "Oreo 8.1.0".
     */
    private void registerToken() {
        Log.d("FCM_TOKEN", "Send data to server...");
        String refreshedToken = prefs.getString("fcm_token", null);
        String android_version_name = getAndroidVersionName() + " " + Build.VERSION.RELEASE;
        String device_model_name = Build.MODEL;
        String device_manufacturer = Build.MANUFACTURER;

        if (refreshedToken != null) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("user_android_token", refreshedToken));
            nameValuePairs.add(new BasicNameValuePair("user_unique_id", androidId));
            nameValuePairs.add(new BasicNameValuePair("user_app_version", "8 (3.0.0)"));
            nameValuePairs.add(new BasicNameValuePair("user_os_version", android_version_name));
            nameValuePairs.add(new BasicNameValuePair("user_device_model", device_model_name));
            nameValuePairs.add(new BasicNameValuePair("user_device_manufacturer", device_manufacturer));

            AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner(null, this,
                    "https://server.example/admin_panel/your_videos_channel//token-register.php", nameValuePairs, false);
            asyncTaskRunner.execute();

            Log.d("FCM_TOKEN_VALUE", androidId);
        }
    }

    /**
     * Lighter than registerToken: it sends only the stored token and androidId, and it too does
     * nothing when no token is stored.
     */
    final void updateToken() {
        Log.d("FCM_TOKEN", "Update data to server...");
        String refreshedToken = prefs.getString("fcm_token", null);

        if (refreshedToken != null) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("user_android_token", refreshedToken));
            nameValuePairs.add(new BasicNameValuePair("user_unique_id", androidId));

            AsyncTaskRunner asyncTaskRunner = new AsyncTaskRunner(null, this,
                    "https://server.example/admin_panel/your_videos_channel//token-update.php", nameValuePairs, false);
            asyncTaskRunner.execute();

            Log.d("FCM_TOKEN_VALUE", androidId);
        }
    }

    /**
     * Fragment items set selectedIndex to their menu position (0, 1, 2 or 6), which
     * onSaveInstanceState saves and onCreate passes to getItem. Share, rate and more leave the
     * checked item and the drawer as they are. Returns false only for ids this switch does not
     * know.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.drawer_recent:
                // An already checked item skips the replace, so tapping the current screen does
                // not rebuild its fragment.
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    selectedIndex = 0;
                    android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Every fragment is added under the same tag, so a lookup by
                    // "collapsing_toolbar" finds whichever screen is current.
                    ft.replace(R.id.fragment_container, new HomeTabFragment(), "collapsing_toolbar");
                    ft.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.drawer_category:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    selectedIndex = 1;
                    android.support.v4.app.FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                    ft2.replace(R.id.fragment_container, new MainTabFragment(), "collapsing_toolbar");
                    ft2.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.drawer_favorite:
                // Unlike the other fragment items, favorites is not guarded by isChecked, so every
                // tap replaces it with a fresh FavTabFragment.
                menuItem.setChecked(true);
                selectedIndex = 2;
                android.support.v4.app.FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                ft3.replace(R.id.fragment_container, new FavTabFragment(), "collapsing_toolbar");
                ft3.commit();
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.drawer_share:
                // Html.fromHtml followed by toString turns the resource text into plain text
                // before it goes into the share message.
                String app_name = Html.fromHtml(getResources().getString(R.string.app_name)).toString();
                String share_text = Html.fromHtml(getResources().getString(R.string.share_text)).toString();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        app_name + "\n\n" + share_text + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return true;
            case R.id.drawer_rate:
                String package_name = getPackageName();
                // The market scheme needs an installed store app. When nothing handles it,
                // startActivity throws ActivityNotFoundException and the web store page opens
                // instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + package_name)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + package_name)));
                }
                return true;
            case R.id.drawer_more:
                String play_more = getString(R.string.play_more_apps);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(play_more));
                startActivity(intent);
                return true;
            case R.id.drawer_about:
                if (!menuItem.isChecked()) {
                    menuItem.setChecked(true);
                    // Must equal About's position in the menu, because onCreate restores the
                    // checked item with getItem(selectedIndex).
                    selectedIndex = 6;
                    android.support.v4.app.FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                    ft1.replace(R.id.fragment_container, new AboutFragment(), "collapsing_toolbar");
                    ft1.commit();
                }
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds the toggle as a drawer listener so it follows slides, then calls syncState so the
     * toolbar icon matches the current drawer state.
     */
    public void setupDrawerToggle(Toolbar toolbar) {
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Two presses within 2000 ms close the screen. For example, a first press at 10000 ms is more
     * than 2000 after lastBackPressTime 0, so it shows the toast and records 10000. A second press
     * at 11500 is only 1500 later, so it calls finish.
     */
    public void handleBackExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Without an "id" extra this does nothing. With id "0", the "link" extra is opened unless it
     * is missing or empty. Any other id opens the detail screen with that id.
     */
    public void handleNotificationIntent() {
        String id;
        String link;

        // Reads the launching intent; onCreate only reaches this on a fresh start, so notification
        // extras are not handled again after a recreation.
        final Intent notificationIntent = getIntent();

        id = notificationIntent.getStringExtra("id");
        link = notificationIntent.getStringExtra("link");

        if (id != null) {
            // Id "0" marks a link-only notification: it opens the link, or does nothing but log
            // when there is no link.
            if (id.equals("0")) {
                if (link != null && !link.equals("")) {
                    Intent open_link = new Intent(Intent.ACTION_VIEW);
                    open_link.setData(Uri.parse(link));
                    startActivity(open_link);
                }
                Log.d("FCM_INFO", " id : " + id);
            } else {
                Intent intent = new Intent(this, ActivityNotificationDetail.class);
                intent.putExtra("id", id);
                startActivity(intent);
                Log.d("FCM_INFO", "id : " + id);
            }
        }
    }

    public void createTokenReceiver() {
        tokenReceiver = new MainPushReceiver(this);
    }

    /**
     * The result arrives in ValidationCallback, which may show a dialog that finishes this
     * activity.
     */
    public void validatePackage() {
        ApiClient.createService().getPackageName().enqueue(new ValidationCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up by id again instead of using the drawerLayout field; both refer to
        // the same R.id.drawer_layout view.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            handleBackExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentView = findViewById(android.R.id.content);

        // Called right after setContentView and before prefs are set, so its only dependency is
        // the inflated banner_container.
        initBannerAd();

        // prefs and androidId must be set before checkUserRegistered below, which reads both
        // directly and through its callback.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Created before the branch so that the receiver exists on both the fresh and the restored
        // path, because onResume registers it either way.
        createTokenReceiver();

        if (savedInstanceState != null) {
            // On recreation only the checked item is restored. The return skips registration,
            // validation and notification handling. The saved index must lie within the menu's
            // item count.
            navigationView.getMenu().getItem(savedInstanceState.getInt("selected_index")).setChecked(true);
            return;
        } else {
            // selectedIndex is static and may still hold a value from an earlier instance, so a
            // fresh start resets it to match the home fragment added below.
            selectedIndex = 0;
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Uses add rather than replace because the container is empty on a fresh start; on
            // recreation the fragment manager restores the previous fragment instead.
            ft.add(R.id.fragment_container, new HomeTabFragment(), "collapsing_toolbar");
            ft.commit();
        }

        // These three run only on a fresh start, in order: the registration check, the package
        // validation, then the notification extras.
        checkUserRegistered();

        validatePackage();

        handleNotificationIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity goes away; the null check covers the case where
        // initBannerAd never assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the search item is handled here; all other ids go to the superclass.
        if (id == R.id.search) {
            startActivity(new Intent(getApplicationContext(), ActivitySearch.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Unregister receiver
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        // Unregistering here mirrors the registration in onResume, so the receiver only gets
        // broadcasts while the screen is in the foreground.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register receiver
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("registrationComplete"));
        // The same receiver is registered twice, once for each action, so it gets both
        // "registrationComplete" and "pushNotification" broadcasts.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("pushNotification"));

        // Clears shown notifications each time the screen comes back to the foreground.
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static selectedIndex, which onCreate reads back to check the same drawer item.
        outState.putInt("selected_index", selectedIndex);
    }
}
