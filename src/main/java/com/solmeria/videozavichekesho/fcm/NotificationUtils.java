package com.solmeria.videozavichekesho.fcm;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification helpers for the screens that come to the front.
 */
public class NotificationUtils {

    /**
     * Cancels every notification this app has posted.
     */
    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
