/*
 * Each step builds the next activity by hand from the intent the previous one started, since
 * Robolectric records started activities instead of launching them. With storage granted the chain
 * runs splash, premium, home; without it the splash sends the user to the permission screen.
 */
package com.calvenex.pptreader

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.home.fragment.HomeFragment
import com.calvenex.pptreader.ui.permissions.ActivityDocPermissions
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app from its launcher, SplashActivity, and prints each screen it passes through.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun next(from: Activity): Intent {
        // Takes the next recorded start; if there is none it is null, and the component lookup
        // fails the test.
        val intent = shadowOf(from).nextStartedActivity
        println("screen: ${intent.component!!.shortClassName}")
        return intent
    }

    private fun splash(): SplashActivity {
        println("screen: .ui.splash.SplashActivity")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Moves the main looper's clock on 2500 ms so that a hand-off the splash posts with a
        // delay has run before the start is read.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        return splash
    }

    @Test
    fun withStorageGrantedStartGoesThroughPremiumToTheHomeList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val toPremium = next(splash())
        assertEquals(ActivityPremium::class.java.name, toPremium.component!!.className)

        val premium = Robolectric.buildActivity(ActivityPremium::class.java, toPremium).setup().get()
        // Continuing with ads is the way on to home when the premium screen was not opened with
        // fromMain.
        premium.findViewById<android.view.View>(R.id.tvContinueWithAds).performClick()
        val toHome = next(premium)
        assertEquals(HomeActivity::class.java.name, toHome.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        // Idling lets the fragment transaction into contentLayout commit before it is looked up;
        // pptx is the type the home list starts with.
        ShadowLooper.idleMainLooper()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.contentLayout)
        println("fragment: ${fragment?.javaClass?.simpleName}")
        assertTrue(fragment is HomeFragment)
        assertEquals("pptx", (fragment as HomeFragment).type)
    }

    @Test
    fun withoutStorageStartAsksForThePermission() {
        val toPermissions = next(splash())
        assertEquals(ActivityDocPermissions::class.java.name, toPermissions.component!!.className)
    }
}
