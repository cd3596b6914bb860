/*
 * Asks for storage read and write access when the accept button is pressed, and moves on to the
 * premium screen only after both are granted.
 */
package com.calvenex.pptreader.ui.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.calvenex.pptreader.databinding.ActivityDocPermissionsBinding
import com.calvenex.pptreader.ui.premium.ActivityPremium

class ActivityDocPermissions : AppCompatActivity() {
    lateinit var binding: ActivityDocPermissionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnAccept.setOnClickListener {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_REQUEST
            )
        }
    }

    // Granted goes on as SplashActivity does; refused stays here so the user can try again.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, meaning the request was interrupted, counts as refused, and so
        // does a denial of either of the two permissions.
        if (requestCode == STORAGE_REQUEST && grantResults.isNotEmpty()
            && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            startActivity(Intent(this, ActivityPremium::class.java))
            // finish removes this screen, so back from the premium screen does not return here.
            finish()
        }
    }

    companion object {
        /**
         * Used only to match this request's result in onRequestPermissionsResult.
         */
        private const val STORAGE_REQUEST = 101
    }
}
