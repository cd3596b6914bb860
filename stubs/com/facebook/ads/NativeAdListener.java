// Stand-in for the Facebook Audience Network SDK (not served here): every load fails, there is no
// ad service.
package com.facebook.ads;

/** Hears a NativeAd or NativeBannerAd; here only onError is ever called. */
public interface NativeAdListener {

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
