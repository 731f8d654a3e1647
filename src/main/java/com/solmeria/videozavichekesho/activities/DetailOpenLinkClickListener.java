/*
 * Dialog click handler that starts an ACTION_VIEW intent for a link fixed at construction,
 * launched through the owner's activity.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button "Open link" of DetailPushReceiver: views the link captured when the dialog was
 * built.
 */
class DetailOpenLinkClickListener implements DialogInterface.OnClickListener {
    final DetailPushReceiver owner;
    final String link;

    DetailOpenLinkClickListener(DetailPushReceiver owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is set on opens the same
        // link.
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
