/*
 * Dialog button handler that opens ActivityNotificationDetail for a stored notification id, using
 * the activity held by the owning MainPushReceiver.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;
import android.content.Intent;

class NotificationClickListener implements DialogInterface.OnClickListener {

    final MainPushReceiver owner;
    final String id;

    NotificationClickListener(MainPushReceiver owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The id is captured when the listener is built, so each dialog opens the notification it
        // was built for.
        Intent intent = new Intent(owner.activity.getApplicationContext(), ActivityNotificationDetail.class);
        intent.putExtra("id", id);
        owner.activity.startActivity(intent);
    }
}
