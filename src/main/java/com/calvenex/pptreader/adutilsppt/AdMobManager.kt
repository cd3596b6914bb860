/*
 * Loads and displays ads through the Google Mobile Ads SDK: a reusable interstitial, an anchored
 * adaptive banner and two native-template placements. Construction initializes the SDK and creates
 * the AdsFacebookManger that both native methods hand their container to when a load fails. The
 * interstitial loads only over Wi-Fi or mobile data. Its reference is cleared once it shows, and
 * dismissing it starts the next load, so one ad is kept ready between shows. Native ads inflate a
 * layout, fill its TemplateView, replace the container's children and hide an optional alternate
 * view.
 */
package com.calvenex.pptreader.adutilsppt

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.calvenex.pptreader.R
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd

import timber.log.Timber

/**
 * adPriority is only forwarded to AdsFacebookManger; nothing in this class reads it.
 */
class AdMobManager(private val application: PPTApplication, adPriority: Int) {

    private var bannerAdView: AdView? = null
    /**
     * Assigned only by the load callback and set back to null on load failure or once shown, so a
     * null value means no interstitial is ready; outside code can read it but not assign it.
     */
    var interstitialAd: InterstitialAd? = null
        private set
    var adsFacebookManger: AdsFacebookManger? = null

    init {
        if (application!=null) {
            MobileAds.initialize(application)
        }
        adsFacebookManger = AdsFacebookManger(application,adPriority)

    }

    /**
     * True only when an active network exists and its type is Wi-Fi or mobile; any other network
     * type is treated as offline.
     */
    private fun checkConnection(): Boolean {
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return (info!=null && (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_MOBILE))
    }

    /**
     * When offline this returns early and leaves interstitialAd unchanged; otherwise the field is
     * replaced asynchronously when the load finishes.
     */
    fun loadAdMobInterstitialAd() {
        if (!checkConnection())
            return

        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(application, application.getResources().getString(
            R.string.interstitial_id)
            ,adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(mInterstitialAd: InterstitialAd) {
                    interstitialAd = mInterstitialAd
                    // Attaching the shared callback here is what makes dismissing this ad trigger
                    // the next load.
                    interstitialAd!!.fullScreenContentCallback = fullScreenContentCallback
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /**
     * Initialized during construction, before any load can be requested from outside, so
     * onAdLoaded always finds this callback set.
     */
    var fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            loadAdMobInterstitialAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // Called when fullscreen content failed to show.
        }

        override fun onAdShowedFullScreenContent() {
            // Called when fullscreen content is shown.
            // Make sure to set your reference to null so you don't
            // show it a second time.
            interstitialAd = null
        }
    }


    fun admobNativeBanner(mNativeAdContainer:ViewGroup, alternateView: View?) {
        // The height is fixed before the request so the slot keeps its space while loading; at
        // density 2.75 this is 74 * 2.75 + 0.5 = 204.0, giving 204 px.
        mNativeAdContainer.layoutParams.height =
            getPixelFromDp(application, 74)
        try {
            val adLoader =
                AdLoader.Builder(application, application.resources.getString(
                    R.string.native_advanced)).forNativeAd { nativeAd: NativeAd ->
                    val background = ColorDrawable()
                    val styles: NativeTemplateStyle = NativeTemplateStyle.Builder().withMainBackgroundColor(background).build()
                    val inflater = application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val inflatedView =
                        inflater.inflate(R.layout.custom_native_ad_view, null) as LinearLayout
                    val template: TemplateView = inflatedView.findViewById(R.id.my_template)
                    template.visibility = View.VISIBLE
                    template.setStyles(styles)
                    template.setNativeAd(nativeAd)
                    // Clearing first means repeated calls on the same container replace the ad
                    // instead of stacking views.
                    mNativeAdContainer.removeAllViews()
                    mNativeAdContainer.addView(inflatedView)
                    mNativeAdContainer.visibility = View.VISIBLE
                    alternateView?.visibility = View.GONE
                }.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // On failure the alternate view, if any, is shown and the Facebook
                        // fallback gets the same container.
                        alternateView?.visibility = View.VISIBLE
                        Timber.d(loadAdError.message)

                        // The container keeps the 74 dp height set above when it is passed on.
                        adsFacebookManger!!.customNativeBanner(mNativeAdContainer,alternateView)
                    }
                }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * The adaptive size API takes a width in dp, so the pixel width is divided by density and
     * truncated; for example 1080 px at density 2.625 gives 411 dp.
     */
    private fun getAdSize(): AdSize {
        val display: Display = (application.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density: Float = outMetrics.density
        val adWidthPixels: Float = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(application, adWidth)
    }

    /**
     * Creates a new AdView on every call and drops the reference to the previous one; the
     * container's old children are removed before the new view is added and loaded.
     */
    fun admobBanner(container: ViewGroup) {
        bannerAdView = AdView(application)
        bannerAdView!!.setAdSize(getAdSize())
        bannerAdView!!.setAdUnitId(application.getString(R.string.banner_id))
        container.removeAllViews()
        container.addView(bannerAdView)
        bannerAdView!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * With no itemPicker the layout is given a fixed 250 dp height up front, so nativeAdLayout
     * must then be non-null or the !! throws; with an itemPicker its height is left as it is.
     */
    fun customNativeAd(nativeAdLayout: ViewGroup?, itemPicker: View?) {
        if(itemPicker==null)
            nativeAdLayout!!.layoutParams.height =
                getPixelFromDp(application, 250)
        val adLoader =
            AdLoader.Builder(application, application.resources.getString(R.string.native_advanced)).forNativeAd { nativeAd: NativeAd ->
                val background = ColorDrawable()
                val styles: NativeTemplateStyle =
                    NativeTemplateStyle.Builder().withMainBackgroundColor(background).build()
                val inflater = application.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val inflatedView = inflater.inflate(R.layout.native_ad_layout, null) as LinearLayout
                val template: TemplateView = inflatedView.findViewById(R.id.my_template)
                template.visibility = View.VISIBLE
                template.setStyles(styles)
                template.setNativeAd(nativeAd)
                // With a null layout the ad still loads but is never attached to any view.
                if (nativeAdLayout != null) {
                    nativeAdLayout.removeAllViews()
                    nativeAdLayout.addView(inflatedView)
                    nativeAdLayout.visibility = View.VISIBLE
                    if(itemPicker!=null)
                        itemPicker.visibility = View.GONE
                }

            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // The safe call means that if adsFacebookManger has been set to null, the
                    // failure is dropped with no fallback.
                    adsFacebookManger?.showFbNativeAds(nativeAdLayout, itemPicker)
                }
            }).build()
        adLoader.loadAd(AdRequest.Builder().build())

    }

    companion object {
        /**
         * Adding 0.5 before truncating rounds to the nearest pixel; e.g. 250 dp at density 3.0
         * gives 750 px. application must be non-null.
         */
        fun getPixelFromDp(application: Application?, dp: Int): Int {
            val wm = application!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            return (dp * metrics.density + 0.5f).toInt()
        }
    }

}
