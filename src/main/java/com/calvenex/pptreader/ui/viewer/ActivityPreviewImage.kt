/*
 * Displays a local image in a zoomable subsampling view and offers to share it through a content
 * URI. onCreate sets up ads and the toolbar, then loads imagePath. shareImage reuses that stored
 * path, so a missing extra leaves the view blank and makes sharing fail into its catch.
 */
package com.calvenex.pptreader.ui.viewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.databinding.ActivityPreviewImageBinding
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.davemorrissey.labs.subscaleview.ImageSource
import java.io.File

/**
 * Shows the image at the "imagePath" extra, titled with the "imgname" extra, and shares it.
 */
class ActivityPreviewImage : AppCompatActivity() {

    private lateinit var binding: ActivityPreviewImageBinding
    private var imagePath: String? = null
    /**
     * Nullable, but onCreate sets it before initAds reads it.
     */
    private var sharedPreferences: SharedPrefPPT? = null

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back, so any back handling also applies to the toolbar arrow.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPreviewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = SharedPrefPPT(this)
        initAds()
        initToolbar()

        imagePath = intent.getStringExtra("imagePath")
        if (imagePath != null) {
            // ImageSource.uri treats a string without a scheme as a file path, so a plain path
            // works here.
            binding.ivPreview.setImage(ImageSource.uri(imagePath!!))
        }
    }

    private fun initToolbar() {
        binding.toolbar.title = intent.getStringExtra("imgname")
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    private fun initAds() {
        if (sharedPreferences != null && sharedPreferences!!.isPremium()) {
            binding.nativecontainer.visibility = View.GONE
        } else {
            // When the manager is null no ad loads, and the container keeps the visibility it has
            // in the layout.
            PPTApplication.adMobManager?.customNativeAd(binding.nativecontainer, null)
        }
    }

    private fun shareImage() {
        try {
            // imagePath!! throws when the extra was absent; that, like a path the provider does
            // not cover, lands in the catch and nothing is shared.
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", File(imagePath!!))
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, "Share via"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.images_menu, menu)
        // The editor entry exists in images_menu but is hidden here; returning true lets the menu
        // show.
        menu.findItem(R.id.action_photo_editor).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            shareImage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
