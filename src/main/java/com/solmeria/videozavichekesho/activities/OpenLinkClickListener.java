/*
 * Click handler that opens the link it was built with as an ACTION_VIEW intent, started through
 * the owner's category field.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button "Open link" of PushNotificationReceiver: views the link captured when the dialog was
 * built.
 */
class OpenLinkClickListener implements DialogInterface.OnClickListener {
    final PushNotificationReceiver owner;
    final String link;

    /**
     * The link is fixed here, while owner.category is read only when the click arrives, so it must
     * be set by then.
     */
    OpenLinkClickListener(PushNotificationReceiver owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.category.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
