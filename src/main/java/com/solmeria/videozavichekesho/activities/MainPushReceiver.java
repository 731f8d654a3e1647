/*
 * Shows a dialog over the main screen when a "pushNotification" broadcast arrives, built from the
 * custom_dialog layout. onReceive reads the id, title, message, image_url and link extras. It
 * fills in the title, an HTML-rendered message and a Picasso-loaded image, then picks the buttons.
 * An id of "0" with an empty link gives a single OK button. An id of "0" with a link adds an
 * open-link button backed by MainOpenLinkClickListener, next to dismiss. Any other id gives read
 * more, handled by NotificationClickListener, plus dismiss.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmeria.videozavichekesho.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

class MainPushReceiver extends BroadcastReceiver {
    /**
     * Host activity: it inflates the dialog, resolves the strings and is passed on to the button
     * listeners through this receiver.
     */
    final MainActivity activity;

    MainPushReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Only this action is handled; every other broadcast is dropped silently.
        if (intent.getAction().equals("pushNotification")) {
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String imageUrl = intent.getStringExtra("image_url");
            String link = intent.getStringExtra("link");
            View view = LayoutInflater.from(this.activity).inflate(R.layout.custom_dialog, null);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
            builder.setView(view);
            TextView titleView = (TextView) view.findViewById(R.id.title);
            TextView messageView = (TextView) view.findViewById(R.id.message);
            ImageView bigImage = (ImageView) view.findViewById(R.id.big_image);
            // A missing id extra means no dialog, even though the view was already inflated above.
            if (id != null) {
                if (id.equals("0")) {
                    if (link.equals("")) {
                        titleView.setText(title);
                        messageView.setText(Html.fromHtml(message));
                        // Spaces become %20 so that the URL loads, for example "my pic.png"
                        // becomes "my%20pic.png"; ic_thumbnail is shown while loading.
                        imageUrl = imageUrl.replace(" ", "%20");
                        RequestCreator request = Picasso.with(this.activity).load(imageUrl);
                        request.placeholder(R.drawable.ic_thumbnail);
                        request.into(bigImage);
                        builder.setPositiveButton(this.activity.getResources().getString(R.string.dialog_ok), null);
                    } else {
                        titleView.setText(title);
                        messageView.setText(Html.fromHtml(message));
                        imageUrl = imageUrl.replace(" ", "%20");
                        RequestCreator request = Picasso.with(this.activity).load(imageUrl);
                        request.placeholder(R.drawable.ic_thumbnail);
                        request.into(bigImage);
                        // Unlike the other labels, "Open link" is a literal string, and the link
                        // value travels into the listener.
                        builder.setPositiveButton("Open link", new MainOpenLinkClickListener(this, link));
                        builder.setNegativeButton(this.activity.getResources().getString(R.string.dialog_dismiss), null);
                    }
                } else {
                    titleView.setText(title);
                    messageView.setText(Html.fromHtml(message));
                    imageUrl = imageUrl.replace(" ", "%20");
                    RequestCreator request = Picasso.with(this.activity).load(imageUrl);
                    request.placeholder(R.drawable.ic_thumbnail);
                    request.into(bigImage);
                    // The id is handed to the listener so that the read-more action can open the
                    // matching item.
                    builder.setPositiveButton(this.activity.getResources().getString(R.string.dialog_read_more), new NotificationClickListener(this, id));
                    builder.setNegativeButton(this.activity.getResources().getString(R.string.dialog_dismiss), null);
                }

                // Cancelable is off, so back or an outside tap cannot close the dialog; only a
                // button can.
                builder.setCancelable(false);
                builder.show();
            }
        }

    }
}
