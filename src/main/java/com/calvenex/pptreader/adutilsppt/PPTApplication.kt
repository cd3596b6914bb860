/*
 * Sets up logging, the database and the single AdMobManager when the process starts. Static
 * helpers let screens reach ads without holding the manager; each goes through the nullable
 * manager, so a call made before onCreate is skipped.
 */
package com.calvenex.pptreader.adutilsppt

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup

import com.calvenex.pptreader.dbppt.DbHelper

import timber.log.Timber

/**
 * The manifest's application: opens the database and holds the one AdMobManager the screens use.
 */
class PPTApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The tree-count guard stops a second debug tree being planted, which would log every
        // message twice.
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
        DbHelper.initialize(this)
        adMobManager = AdMobManager(this, AD_PRIORITY)
    }

    companion object {
        private const val AD_PRIORITY = 1

        internal var adMobManager: AdMobManager? = null
            private set

        fun loadInterstitial() {
            adMobManager?.loadAdMobInterstitialAd()
        }

        // Shows the loaded interstitial, if there is one.
        fun showInterstitial(activity: Activity) {
            adMobManager?.interstitialAd?.show(activity)
        }

        fun showNativeBanner(container: ViewGroup, placeholder: View?) {
            adMobManager?.admobNativeBanner(container, placeholder)
        }

        fun showBanner(container: ViewGroup) {
            adMobManager?.admobBanner(container)
        }
    }
}
