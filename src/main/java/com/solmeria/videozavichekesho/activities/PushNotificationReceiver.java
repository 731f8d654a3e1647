/*
 * Local broadcast receiver for an ActivityVideoByCategory screen. It turns a "pushNotification"
 * broadcast into a dialog that cannot be cancelled, showing the title, the HTML message and an
 * image. The notification id and link decide which buttons the dialog offers. Other actions are
 * ignored.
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

class PushNotificationReceiver extends BroadcastReceiver {
    final ActivityVideoByCategory category;

    PushNotificationReceiver(ActivityVideoByCategory category) {
        this.category = category;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // checking for type intent filter
        if (intent.getAction().equals("pushNotification")) {

            // Every value comes from the broadcast's extras, which the sender is expected to fill.
            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String imageUrl = intent.getStringExtra("image_url");
            String link = intent.getStringExtra("link");

            LayoutInflater inflater = LayoutInflater.from(category);
            // Inflated with a null parent because the AlertDialog supplies the container once
            // setView attaches it.
            View custom_dialog = inflater.inflate(R.layout.custom_dialog, null);

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(category);
            builder.setView(custom_dialog);

            TextView dialog_title = (TextView) custom_dialog.findViewById(R.id.title);
            TextView dialog_message = (TextView) custom_dialog.findViewById(R.id.message);
            ImageView dialog_image = (ImageView) custom_dialog.findViewById(R.id.big_image);

            // Without an id no dialog is built or shown.
            if (id != null) {
                // Id "0" means a notification without a detail page. An empty link gets only an OK
                // button; a non-empty link gets "Open link", handled by OpenLinkClickListener,
                // plus dismiss.
                if (id.equals("0")) {
                    if (link.equals("")) {
                        dialog_title.setText(title);
                        dialog_message.setText(Html.fromHtml(message));

                        Picasso imgLoader = Picasso.with(category);
                        // Spaces are encoded before loading, so "my pic.jpg" becomes
                        // "my%20pic.jpg"; the thumbnail placeholder shows until Picasso finishes.
                        RequestCreator img = imgLoader.load(imageUrl.replace(" ", "%20"));
                        img.placeholder(R.drawable.ic_thumbnail);
                        img.into(dialog_image);

                        builder.setPositiveButton(category.getResources().getString(R.string.dialog_ok), null);
                    } else {
                        dialog_title.setText(title);
                        dialog_message.setText(Html.fromHtml(message));

                        Picasso imgLoader = Picasso.with(category);
                        RequestCreator img = imgLoader.load(imageUrl.replace(" ", "%20"));
                        img.placeholder(R.drawable.ic_thumbnail);
                        img.into(dialog_image);

                        builder.setPositiveButton("Open link", new OpenLinkClickListener(this, link));
                        builder.setNegativeButton(category.getResources().getString(R.string.dialog_dismiss), null);
                    }
                } else {
                    dialog_title.setText(title);
                    dialog_message.setText(Html.fromHtml(message));

                    Picasso imgLoader = Picasso.with(category);
                    RequestCreator img = imgLoader.load(imageUrl.replace(" ", "%20"));
                    img.placeholder(R.drawable.ic_thumbnail);
                    img.into(dialog_image);

                    // A real id gets a read-more button, which opens ActivityNotificationDetail
                    // for that id through ReadMoreClickListener.
                    builder.setPositiveButton(category.getResources().getString(R.string.dialog_read_more), new ReadMoreClickListener(this, id));
                    builder.setNegativeButton(category.getResources().getString(R.string.dialog_dismiss), null);
                }
                // Not cancellable, so the dialog closes only through one of its buttons.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }
}
