/*
 * Routes the user out of the splash screen when run, and does nothing if the splash was launched
 * from a push. With notificationId "0" it opens MainActivity, or MainActivity followed by a view
 * of externalLink when a real link is set. Any other id opens MainActivity followed by
 * ActivityNotificationDetail with that id.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.net.Uri;

class SplashRedirectTask implements Runnable {
    final ActivitySplash splash;

    SplashRedirectTask(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if (!splash.launchedFromPush) {
            Intent i;
            // "0" means there is no notification. A missing or empty link or "no_url" means there
            // is no external link, and only MainActivity opens.
            if (splash.notificationId.equals("0")) {
                if (splash.externalLink == null || splash.externalLink.equals("") || splash.externalLink.equals("no_url")) {
                    i = new Intent(splash.getApplicationContext(), MainActivity.class);
                } else {
                    Intent intent = new Intent(splash.getApplicationContext(), MainActivity.class);
                    // MainActivity is started first so it sits beneath the link's view in the back
                    // stack, and leaving the link lands there rather than on the finished splash.
                    splash.startActivity(intent);
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(splash.externalLink));
                }
            } else {
                Intent intentHome = new Intent(splash.getApplicationContext(), MainActivity.class);
                // The same ordering keeps MainActivity beneath the notification detail screen.
                splash.startActivity(intentHome);
                i = new Intent(splash.getApplicationContext(), ActivityNotificationDetail.class);
                i.putExtra("id", splash.notificationId);
            }
            splash.startActivity(i);
            // Finishing the splash removes it from the back stack, so Back cannot return to it.
            splash.finish();
        }
    }
}
