// Stand-in for the Facebook Audience Network SDK (not served here): every load fails, there is no
// ad service.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A native ad. There is no ad service: loadAd() reports an AdError to the listener's onError
 * on the main looper (not after destroy()), and nothing is ever loaded.
 */
public class NativeAd implements Ad {

    private static final int NO_AD_SERVICE = 1001;

    private final String placementId;
    private NativeAdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAdListener current = listener;
        if (current == null || destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                current.onError(this, new AdError(NO_AD_SERVICE, "No ad service here"));
            }
        });
    }

    /** Null: no ad, so no advertiser. */
    public String getAdvertiserName() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
