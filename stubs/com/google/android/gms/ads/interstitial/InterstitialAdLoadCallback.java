// Stand-in for the Google Mobile Ads SDK (not served here): every load fails, there is no ad
// service.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Hears how an interstitial load ended; here it always ends in onAdFailedToLoad. */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
