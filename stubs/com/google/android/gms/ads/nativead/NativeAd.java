// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads.nativead;

/** A native ad; with no ad service no instance is ever made here. */
public abstract class NativeAd {

    /** Hears a native ad arrive (passed to AdLoader.Builder.forNativeAd). */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
