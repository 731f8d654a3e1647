/*
 * Application subclass that installs MultiDex before anything else runs and starts the OneSignal
 * SDK when the process starts.
 */
package com.solmeria.videozavichekesho.activities;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any other
        // classes are loaded.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Starts OneSignal so that the device unsubscribes from push whenever the user turns
        // notifications off.
        OneSignal.startInit(this).unsubscribeWhenNotificationsAreDisabled(true).init();
    }
}
