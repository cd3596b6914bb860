// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A banner as wide as asked: 50 dp high below 728 dp of width (a phone banner), 90 dp from
     * there on (a leaderboard).
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int width) {
        return new AdSize(width, width < 728 ? 50 : 90);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
