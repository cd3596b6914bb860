/*
 * Shows a full-screen splash, starts loading an interstitial, and routes onward after 2500 ms. If
 * both external storage read and write permissions are granted, it opens the premium screen;
 * otherwise it opens the permissions screen. The splash finishes in either case, so it does not
 * stay on the back stack.
 */
package com.calvenex.pptreader.ui.splash

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.databinding.SplashActivityBinding
import com.calvenex.pptreader.ui.permissions.ActivityDocPermissions
import com.calvenex.pptreader.ui.premium.ActivityPremium

class SplashActivity : AppCompatActivity() {
    lateinit var binding: SplashActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Called before inflating, so the interstitial loads during the splash delay.
        PPTApplication.loadInterstitial()
        binding= SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        delayedIntent()

    }

    private fun delayedIntent(){
        // Posted on the main looper, so the permission check and startActivity run on the UI
        // thread when the delay ends, not at create time.
        Handler(Looper.getMainLooper()).postDelayed({

            when {
                // Both permissions must be granted; if either is missing, the else branch opens
                // ActivityDocPermissions.
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> {
                    // Started without extras, so ActivityPremium treats the launch as not from
                    // home and starts HomeActivity when the user leaves it.
                    startActivity(Intent(this, ActivityPremium::class.java))
                    finish()



                }
                else -> {
                    startActivity(Intent(this, ActivityDocPermissions::class.java))
                    finish()


                }
            }
        },2500)
    }
}
