/*
 * Loads one Audience Network native or native-banner ad per call into a given container, building
 * a fresh listener for each load. The SDK is initialized once, when the manager is constructed, so
 * it is ready before any load. The listener reads the ad's advertiser name through a lambda
 * because that name exists only after loading. A loaded ad inflates a small title card, replaces
 * whatever the container held and hides the alternate view. An error shows the alternate view and
 * logs the message.
 */
package com.calvenex.pptreader.adutilsppt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvenex.pptreader.R
import com.calvenex.pptreader.databinding.FbNativeContainerViewBinding
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

import timber.log.Timber

/**
 * Audience Network native ads, the fallback AdMobManager hands a native slot to when AdMob fails.
 * On failure the slot's alternate view stays shown.
 */
class AdsFacebookManger(private val application: PPTApplication, adPriority: Int) {

    init {
        AudienceNetworkAds.initialize(application)
    }

    fun customNativeBanner(container: ViewGroup, alternateView: View?) {
        val nativeBannerAd = NativeBannerAd(application, application.getString(R.string.fb_native_id))
        nativeBannerAd.setAdListener(listener(container, alternateView) { nativeBannerAd.advertiserName })
        nativeBannerAd.loadAd()
    }

    fun showFbNativeAds(nativeAdLayout: ViewGroup?, itemPicker: View?) {
        val nativeAd = NativeAd(application, application.getString(R.string.fb_native_id))
        nativeAd.setAdListener(listener(nativeAdLayout, itemPicker) { nativeAd.advertiserName })
        nativeAd.loadAd()
    }

    /**
     * A null container makes a successful load do nothing, leaving the alternate view as it was;
     * the title lambda is called only inside onAdLoaded.
     */
    private fun listener(container: ViewGroup?, alternateView: View?, title: () -> String?) =
        object : NativeAdListener {
            override fun onAdLoaded(ad: Ad) {
                if (container == null) return
                val binding = FbNativeContainerViewBinding.inflate(LayoutInflater.from(container.context))
                binding.nativeAdContainer.nativeAdTitle.text = title()
                // Clearing first means a repeat load replaces the earlier card instead of stacking
                // beside it.
                container.removeAllViews()
                container.addView(binding.root)
                container.visibility = View.VISIBLE
                alternateView?.visibility = View.GONE
            }

            override fun onError(ad: Ad, adError: AdError) {
                alternateView?.visibility = View.VISIBLE
                Timber.d(adError.errorMessage)
            }

            override fun onMediaDownloaded(ad: Ad) {}

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {}
        }
}
