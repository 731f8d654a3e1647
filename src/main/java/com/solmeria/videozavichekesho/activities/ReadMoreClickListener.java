/*
 * Dialog button handler for PushNotificationReceiver's read-more button; it opens
 * ActivityNotificationDetail for the captured id, started from the receiver's category activity.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;
import android.content.Intent;

class ReadMoreClickListener implements DialogInterface.OnClickListener {
    final PushNotificationReceiver receiver;
    final String id;

    ReadMoreClickListener(PushNotificationReceiver receiver, String id) {
        this.receiver = receiver;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the application context to build the intent but the activity to start it, so no
        // new-task flag is needed.
        Intent intent = new Intent(receiver.category.getApplicationContext(), ActivityNotificationDetail.class);
        intent.putExtra("id", id);
        receiver.category.startActivity(intent);
    }
}
