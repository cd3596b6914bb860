/*
 * Robolectric checks of the app shell: the database opened at start, the home list and its type
 * spinner, the native ad slot, the interstitial chain through AdPleaseWaitActivity, and the
 * drawer's privacy and share items. Storage is granted before each home screen is built, and an ad
 * is made ready by writing a TestAd into AdMobManager's private interstitialAd field.
 */
package com.calvenex.pptreader

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calvenex.pptreader.TestSupport.app
import com.calvenex.pptreader.TestSupport.started
import com.calvenex.pptreader.TestSupport.waitUntil
import com.calvenex.pptreader.adutilsppt.AdMobManager
import com.calvenex.pptreader.adutilsppt.AdPleaseWaitActivity
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.databaseppt.PPTDatabase
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.home.fragment.HomeFragment
import com.calvenex.pptreader.ui.webview.ActivityPrivacyPolicy
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.jaredrummler.materialspinner.MaterialSpinner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    private val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"

    /**
     * Overrides show to record the activity it was given instead of displaying anything, so a test
     * can see where the ad would appear.
     */
    private class TestAd : InterstitialAd() {
        var shownOn: Activity? = null
        override fun show(activity: Activity) { shownOn = activity }
    }

    /**
     * Reflection sets the field on the live manager, after which showInterstitial finds an
     * interstitial available; the same TestAd is returned so its shownOn can be read.
     */
    private fun loadAd() = TestAd().also { ad ->
        AdMobManager::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
            .set(PPTApplication.adMobManager, ad)
    }

    private fun home(): HomeActivity {
        TestSupport.grantStorage()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /**
     * True only while the fragment in contentLayout is a HomeFragment of the given type whose
     * loaded list holds that name; the safe cast gives false while another fragment, or none, is
     * there.
     */
    private fun listed(home: HomeActivity, type: String, name: String): Boolean {
        val fragment = home.supportFragmentManager.findFragmentById(R.id.contentLayout) as? HomeFragment
        return fragment?.type == type && fragment.documentList.any { it.documentName == name }
    }

    @Test
    fun applicationStartsWithTheDatabaseOpen() {
        assertTrue(app is PPTApplication)
        // The database singleton outlives earlier tests' applications: start this one's afresh.
        PPTDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        DbHelper::class.java.getDeclaredField("pptReaderDb").apply { isAccessible = true }.set(null, null)
        app.onCreate()
        // An empty document list shows that the reopened database is open and holds nothing yet.
        assertEquals(0, runBlocking { DbHelper.getAllDocs() }!!.size)
    }

    @Test
    fun homeOpensWithItsListLoadedThroughTheViewModels() {
        TestSupport.addDocument("talk.pptx", PPTX, TestSupport.pptx("hi"))
        val home = home()
        // The list is not filled when setup returns, so the check is polled rather than asserted
        // once.
        waitUntil { listed(home, "pptx", "talk.pptx") }
    }

    @Test
    fun choosingPdfFilesInTheSpinnerReloadsHomeWithPdfs() {
        TestSupport.addDocument("paper.pdf", "application/pdf", "%PDF-1.4".toByteArray())
        val home = home()
        // Clicking position 1, the spinner list's second entry, selects the PDF type that the next
        // line waits for.
        home.findViewById<MaterialSpinner>(R.id.spinner).listView.performItemClick(null, 1, 1)
        waitUntil { listed(home, "pdf", "paper.pdf") }
    }

    @Test
    fun adSlotShowsItsPlaceholderAfterTheFailedLoad() {
        val home = home()
        // Idling lets the ad load fail; the slot then keeps its shimmer placeholder visible.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.shimmer_view_container).visibility)
        // A slot without a placeholder hands the failed load on to the fallback, without a crash.
        PPTApplication.showNativeBanner(FrameLayout(home).apply { layoutParams = ViewGroup.LayoutParams(-1, -2) }, null)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun interstitialIsOfferedOnlyWhenLoadedAndNotPremium() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).create().get()
        // Three cases in turn: no ad starts nothing, a ready ad with premium set starts nothing
        // either, and only a ready ad without premium starts the wait screen.
        ShowInterAds.showInterstitial(activity)
        assertNull(started(activity))
        loadAd()
        SharedPrefPPT(app).setpremium(true)
        ShowInterAds.showInterstitial(activity)
        assertNull(started(activity))
        SharedPrefPPT(app).setpremium(false)
        ShowInterAds.showInterstitial(activity)
        assertEquals(AdPleaseWaitActivity::class.java.name, started(activity)!!.component!!.className)
    }

    @Test
    fun pleaseWaitShowsTheInterstitialAfterOneSecondAndFinishes() {
        val ad = loadAd()
        val wait = Robolectric.buildActivity(AdPleaseWaitActivity::class.java).setup().get()
        // Advancing the main looper one second runs the delayed show, which must use the wait
        // activity itself and then finish it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertSame(wait, ad.shownOn)
        assertTrue(wait.isFinishing)
    }

    @Test
    fun drawerItemsStartTheirScreens() {
        val home = home()
        val menu = home.findViewById<NavigationView>(R.id.nav_view).menu
        menu.performIdentifierAction(R.id.action_privacy, 0)
        assertEquals(ActivityPrivacyPolicy::class.java.name, started(home)!!.component!!.className)
        menu.performIdentifierAction(R.id.action_share, 0)
        val share = started(home)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must end with id= followed by the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + app.packageName))
    }
}
