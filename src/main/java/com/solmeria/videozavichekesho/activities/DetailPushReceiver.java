/*
 * Turns a "pushNotification" broadcast into a dialog over the video detail screen, using the
 * custom_dialog layout. onReceive reads the id, title, message, image_url and link extras. It
 * fills the title, an HTML-rendered message and an image loaded with Picasso, then chooses the
 * buttons from id and link. An id of "0" with an empty link gets only an OK button. An id of "0"
 * with a link gets an open-link button handled by DetailOpenLinkClickListener, plus dismiss. Any
 * other id gets a read-more button whose NotificationOpenClickListener reaches the activity
 * through this receiver.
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

class DetailPushReceiver extends BroadcastReceiver {
    /**
     * Host activity: it inflates the dialog and supplies the strings, and the button listeners
     * reach it through this receiver.
     */
    final ActivityDetailVideo activity;

    DetailPushReceiver(ActivityDetailVideo activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored and show nothing.
        if (intent.getAction().equals("pushNotification")) {
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String image_url = intent.getStringExtra("image_url");
            String link = intent.getStringExtra("link");
            View view = LayoutInflater.from(this.activity).inflate(R.layout.custom_dialog, null);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
            builder.setView(view);
            TextView title2 = (TextView) view.findViewById(R.id.title);
            TextView message2 = (TextView) view.findViewById(R.id.message);
            ImageView bigImage = (ImageView) view.findViewById(R.id.big_image);
            // With no id extra no dialog is shown, although the layout has already been inflated.
            if (id != null) {
                if (id.equals("0")) {
                    if (link.equals("")) {
                        title2.setText(title);
                        message2.setText(Html.fromHtml(message));
                        // Spaces are percent-encoded before loading, so an image_url of "a b.jpg"
                        // is requested as "a%20b.jpg"; the ic_thumbnail placeholder shows until
                        // the image arrives.
                        image_url = image_url.replace(" ", "%20");
                        RequestCreator request = Picasso.with(this.activity).load(image_url);
                        request.placeholder(R.drawable.ic_thumbnail);
                        request.into(bigImage);
                        builder.setPositiveButton(this.activity.getResources().getString(R.string.dialog_ok), null);
                    } else {
                        title2.setText(title);
                        message2.setText(Html.fromHtml(message));
                        image_url = image_url.replace(" ", "%20");
                        RequestCreator request = Picasso.with(this.activity).load(image_url);
                        request.placeholder(R.drawable.ic_thumbnail);
                        request.into(bigImage);
                        // The link is passed into the listener, and this label is a literal rather
                        // than a string resource.
                        builder.setPositiveButton("Open link", new DetailOpenLinkClickListener(this, link));
                        builder.setNegativeButton(this.activity.getResources().getString(R.string.dialog_dismiss), null);
                    }
                } else {
                    title2.setText(title);
                    message2.setText(Html.fromHtml(message));
                    image_url = image_url.replace(" ", "%20");
                    RequestCreator request = Picasso.with(this.activity).load(image_url);
                    request.placeholder(R.drawable.ic_thumbnail);
                    request.into(bigImage);
                    // The notification id goes to the listener, which starts
                    // ActivityNotificationDetail with it.
                    builder.setPositiveButton(this.activity.getResources().getString(R.string.dialog_read_more), new NotificationOpenClickListener(this, id));
                    builder.setNegativeButton(this.activity.getResources().getString(R.string.dialog_dismiss), null);
                }

                // Not cancelable, so the dialog can be closed only through one of its buttons.
                builder.setCancelable(false);
                builder.show();
            }
        }

    }
}
