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
import b.c.a.C;
import b.c.a.J;

/**
 * Shows a dialog for a "pushNotification" broadcast while the category screen holds the receiver.
 * Other actions are ignored.
 */
class PushNotificationReceiver extends BroadcastReceiver {
    final ActivityVideoByCategory category;

    PushNotificationReceiver(ActivityVideoByCategory category) {
        this.category = category;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // checking for type intent filter
        if (intent.getAction().equals("pushNotification")) {

            String id = intent.getStringExtra("id");
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String imageUrl = intent.getStringExtra("image_url");
            String link = intent.getStringExtra("link");

            LayoutInflater inflater = LayoutInflater.from(category);
            View custom_dialog = inflater.inflate(R.layout.custom_dialog, null);

            android.support.v7.app.n.a_2 builder = new android.support.v7.app.n.a_2(category);
            builder.b(custom_dialog);

            TextView dialog_title = (TextView) custom_dialog.findViewById(R.id.title);
            TextView dialog_message = (TextView) custom_dialog.findViewById(R.id.message);
            ImageView dialog_image = (ImageView) custom_dialog.findViewById(R.id.big_image);

            // With no "id" extra, no dialog is built.
            if (id != null) {
                // With id "0" and an empty link, the dialog offers only OK. With id "0" and a
                // link, it offers "Open link" and dismiss. Any other id offers read more, passing
                // the id on, and dismiss.
                if (id.equals("0")) {
                    if (link.equals("")) {
                        dialog_title.setText(title);
                        // Html.fromHtml renders the markup in the message instead of showing raw
                        // tags.
                        dialog_message.setText(Html.fromHtml(message));

                        C imgLoader = C.a(category);
                        // Spaces in the image URL are encoded, so "a b.jpg" becomes "a%20b.jpg".
                        // The thumbnail drawable is set before the target view.
                        J img = imgLoader.a(imageUrl.replace(" ", "%20"));
                        img.a(R.drawable.ic_thumbnail);
                        img.a(dialog_image);

                        builder.b(category.getResources().getString(R.string.dialog_ok), null);
                    } else {
                        dialog_title.setText(title);
                        dialog_message.setText(Html.fromHtml(message));

                        C imgLoader = C.a(category);
                        J img = imgLoader.a(imageUrl.replace(" ", "%20"));
                        img.a(R.drawable.ic_thumbnail);
                        img.a(dialog_image);

                        builder.b("Open link", new OpenLinkClickListener(this, link));
                        builder.a(category.getResources().getString(R.string.dialog_dismiss), null);
                    }
                } else {
                    dialog_title.setText(title);
                    dialog_message.setText(Html.fromHtml(message));

                    C imgLoader = C.a(category);
                    J img = imgLoader.a(imageUrl.replace(" ", "%20"));
                    img.a(R.drawable.ic_thumbnail);
                    img.a(dialog_image);

                    builder.b(category.getResources().getString(R.string.dialog_read_more), new ReadMoreClickListener(this, id));
                    builder.a(category.getResources().getString(R.string.dialog_dismiss), null);
                }
                builder.a(false);
                builder.c();
            }
        }
    }
}
