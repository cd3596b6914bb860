/*
 * Decides whether an interstitial should run by checking the premium flag and the manager's loaded
 * ad, then opens the wait screen instead of showing the ad directly, so the wait always comes
 * first.
 */
package com.calvenex.pptreader.adutilsppt

import android.app.Activity
import android.content.Intent

import com.calvenex.pptreader.utilsppt.SharedPrefPPT

object ShowInterAds {

    // AdPleaseWaitActivity shows the interstitial after its wait; nothing starts when the user is
    // premium or no interstitial is loaded.
    fun showInterstitial(activity: Activity) {
        if (!SharedPrefPPT(activity).isPremium() && PPTApplication.adMobManager?.interstitialAd != null) {
            activity.startActivity(Intent(activity, AdPleaseWaitActivity::class.java))
        }
    }
}
