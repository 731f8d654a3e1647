package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Facebook Audience Network SDK's banner: an empty view of no height, as no ad
 * ever loads; nothing is fetched.
 */
public class AdView extends View {

    /**
     * The placement id and size are dropped.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 0 high, unlike the SDK's BANNER_HEIGHT_50 banner, which is 50dp tall.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
