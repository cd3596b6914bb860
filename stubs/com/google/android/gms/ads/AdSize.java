// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; the stand-in shows no banner, so it keeps nothing. */
public final class AdSize {

    private AdSize() {
    }

    /**
     * Ignores width, which the SDK sizes from.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int width) {
        return new AdSize();
    }
}
