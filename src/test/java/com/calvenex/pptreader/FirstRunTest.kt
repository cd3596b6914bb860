/*
 * Covers the first-run screens. The storage permission screen moves on only when the request is
 * granted, subscribing on the premium screen reports a billing error and leaves premium off, and a
 * premium screen opened with fromMain only closes.
 */
package com.calvenex.pptreader

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.calvenex.pptreader.TestSupport.app
import com.calvenex.pptreader.TestSupport.started
import com.calvenex.pptreader.ui.permissions.ActivityDocPermissions
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {

    @Test
    fun acceptingStorageLeadsToPremiumAndRefusingStays() {
        val screen = Robolectric.buildActivity(ActivityDocPermissions::class.java).setup().get()
        // Taps accept, then replays the last permission request with every permission answered by
        // result.
        fun answer(result: Int) {
            screen.findViewById<View>(R.id.btn_accept).performClick()
            started(screen)
            val request = shadowOf(screen).lastRequestedPermission
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { result })
        }
        answer(PackageManager.PERMISSION_DENIED)
        assertNull(started(screen))
        assertFalse(screen.isFinishing)
        // Storage is granted in the environment as well before the granted answer is given.
        TestSupport.grantStorage()
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(ActivityPremium::class.java.name, started(screen)!!.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun subscribingBuysNothingAndKeepsTheAds() {
        val premium = Robolectric.buildActivity(ActivityPremium::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // In Robolectric the purchase ends in a billing error: the toast starts with
        // onBillingError: and isPremium stays false.
        premium.findViewById<View>(R.id.btnSubscribe).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(SharedPrefPPT(app).isPremium())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onBillingError: "))
    }

    @Test
    fun leavingPremiumOpenedFromTheAppOnlyFinishes() {
        // The continue-with-ads text and the back arrow are checked the same way.
        for (id in listOf(R.id.tvContinueWithAds, R.id.ivBack)) {
            // With fromMain set to true, neither control starts another screen.
            val intent = Intent(app, ActivityPremium::class.java).putExtra("fromMain", true)
            val premium = Robolectric.buildActivity(ActivityPremium::class.java, intent).setup().get()
            premium.findViewById<View>(id).performClick()
            assertNull(started(premium))
            assertTrue(premium.isFinishing)
        }
    }
}
