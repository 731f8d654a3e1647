/*
 * Handles a tap on an About row by its fixed position and launches a screen through the adapter's
 * context. Positions other than 4, 5 and 6 match no case and do nothing.
 */
package app.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solmeria.videozavichekesho.R;
import com.solmeria.videozavichekesho.activities.ActivityPrivacyPolicy;

/**
 * Acts on a tapped About row: rate (4) and more (5) do what the drawer's Rate and More do, privacy
 * policy (6) opens ActivityPrivacyPolicy. The other rows only show information.
 */
class AboutClickListener implements View.OnClickListener {
    final AboutAdapter adapter;
    /**
     * The position is fixed when the listener is built, so the listener always acts on the row it
     * was made for.
     */
    final int position;

    AboutClickListener(AboutAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        switch (position) {
            case 4:
                String packageName = context.getPackageName();
                try {
                    // Tries the store app's market: scheme first. If no app handles it, the
                    // ActivityNotFoundException branch opens the web listing for the same package
                    // id.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case 5:
                // The play_more_apps string is parsed as a URI and opened by whichever app handles
                // ACTION_VIEW for it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_more_apps))));
                break;
            case 6:
                context.startActivity(new Intent(context, ActivityPrivacyPolicy.class));
                break;
        }
    }
}
