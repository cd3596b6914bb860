// Stand-in for the Facebook Audience Network SDK (not served here): every load fails, there is no
// ad service.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * What NativeAd and NativeBannerAd share. There is no ad service: loadAd() reports an AdError to
 * the listener's onError on the main looper, and nothing is ever loaded.
 */
public abstract class NativeAdBase implements Ad {

    private static final int NO_AD_SERVICE = 1001;

    private NativeAdListener listener;

    /**
     * context and placementId are ignored here, while the SDK uses them to request an ad for that
     * placement.
     */
    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAdListener current = listener;
        new Handler(Looper.getMainLooper()).post(
                () -> current.onError(this, new AdError(NO_AD_SERVICE, "No ad service here")));
    }

    /** Null: no ad, so no advertiser. */
    public String getAdvertiserName() {
        return null;
    }
}
