/*
 * Dialog button listener created by DetailPushReceiver that opens ActivityNotificationDetail for
 * the notification id given at construction.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;
import android.content.Intent;

class NotificationOpenClickListener implements DialogInterface.OnClickListener {
    final DetailPushReceiver owner;
    final String notificationId;

    NotificationOpenClickListener(DetailPushReceiver owner, String notificationId) {
        this.owner = owner;
        this.notificationId = notificationId;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The intent is built on the application context but started from the activity, and it
        // carries the id under the "id" extra.
        Intent intent = new Intent(this.owner.activity.getApplicationContext(), ActivityNotificationDetail.class);
        intent.putExtra("id", this.notificationId);
        this.owner.activity.startActivity(intent);
    }
}
