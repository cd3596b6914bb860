// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads native ads. There is no ad service, so loadAd reports a LoadAdError to the AdListener on
 * the main looper and the native-ad listener is never called.
 */
public final class AdLoader {

    private static final int NO_AD_SERVICE = 3;

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        LoadAdError error = new LoadAdError(NO_AD_SERVICE, "No ad service here");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(error));
    }

    public static final class Builder {

        private AdListener adListener;

        /**
         * context and adUnitId are ignored, while the SDK uses the ad unit id to request ads from
         * that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** Kept only for its type: no native ad is ever delivered here. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
