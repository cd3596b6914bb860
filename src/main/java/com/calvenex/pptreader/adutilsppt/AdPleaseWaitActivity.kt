/*
 * Shows a waiting screen for one second, then calls PPTApplication.showInterstitial with this
 * activity and closes. The delay runs in lifecycleScope, so if the activity is destroyed first,
 * the coroutine is cancelled and neither call runs.
 */
package com.calvenex.pptreader.adutilsppt

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.calvenex.pptreader.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdPleaseWaitActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_please_wait)
        lifecycleScope.launch {
            delay(1000)
            PPTApplication.showInterstitial(this@AdPleaseWaitActivity)
            finish()

        }
    }

    override fun onBackPressed() {
        // Back is ignored while waiting for the ad.
    }
}
