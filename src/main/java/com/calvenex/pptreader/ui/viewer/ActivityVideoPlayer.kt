/*
 * Plays one video file passed in the launching intent as a parcelable PPTEntity, and lets the user
 * share that file. onCreate loads the layout and preferences, then ads, toolbar and views, and
 * finally reads the intent extras. It attaches a MediaController and a large play button to the
 * VideoView and loads the entity's documentPath. The share menu item pauses playback, then sends
 * the same path as a FileProvider content URI. The URI carries a read grant, and isVideo sets its
 * MIME type.
 */
package com.calvenex.pptreader.ui.viewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.utilsppt.SharedPrefPPT

import timber.log.Timber

import java.io.File

class ActivityVideoPlayer : AppCompatActivity() {

    private var videoview: VideoView? = null
    private var mediaController: MediaController? = null
    private var docsEntity: PPTEntity? = null
    private var fromCollection: String? = null
    private var isedited: String? = null
    /**
     * Set once in handleExtrasFromIntent from the path's extension, and read only by shareVideos
     * to choose the MIME type.
     */
    private var isVideo = false
    private var btnPlayBig: ImageView? = null
    private var isVideoDownloaded = false
    /**
     * Filled at share time from docsEntity.documentPath on every branch of shareVideos.
     */
    private var sharingPath: String? = null
    private var sharedPreferences: SharedPrefPPT? = null


    /**
     * Routes the toolbar's up arrow through the same back handling as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        sharedPreferences = SharedPrefPPT(this)
        // Must run after sharedPreferences is assigned, since initAds treats a null preferences
        // object as non-premium and would show the ad.
        initAds()
        btnPlayBig = findViewById(R.id.playButton)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)


        initToolbar()
        videoview = findViewById(R.id.videoView)

        // Must come after the findViewById calls above, because the handler dereferences
        // btnPlayBig and videoview with !!.
        handleExtrasFromIntent()


    }

    private fun handleExtrasFromIntent() {
        if (intent.extras != null) {
            // If the "modelclasses" extra is absent, docsEntity stays null and nothing below runs,
            // so no video is loaded and the play button keeps its layout visibility.
            docsEntity = intent.getParcelableExtra("modelclasses")

            if (docsEntity != null) {

                if (docsEntity!!.documentPath != null) {
                    isVideoDownloaded = true

                }

                // "clip.MP4" counts as a video; a null path gives false. It only decides the share
                // MIME type.
                isVideo = docsEntity!!.documentPath?.endsWith(".mp4", ignoreCase = true) == true

                btnPlayBig!!.visibility = View.VISIBLE
                // Starts playback only when the video is not already playing, and hides the button
                // once pressed.
                btnPlayBig!!.setOnClickListener {
                    if (!videoview!!.isPlaying) {
                        btnPlayBig!!.visibility = View.GONE
                        videoview!!.start()
                    }
                }

                if (mediaController == null) {
                    mediaController = MediaController(this)
                }
                videoview?.setMediaController(mediaController)
                videoview?.visibility = View.VISIBLE
                if (isVideoDownloaded) {
                    videoview?.setVideoPath(docsEntity?.documentPath)
                    videoview?.seekTo(1)
                } else {
                    videoview?.setVideoPath(docsEntity?.documentPath)
                    videoview?.seekTo(1)
                }

                // Each touch toggles between pausing and resuming playback
                videoview?.setOnTouchListener(object : View.OnTouchListener {
                    // flag starts true, so the first ACTION_DOWN pauses and the second resumes,
                    // showing the controller for 10000 ms (10 s); it counts touches only and is
                    // not updated by playback started from the play button.
                    var flag = true
                    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                            if (flag) {
                                videoview?.pause()
                                btnPlayBig?.visibility = View.GONE
                            } else {
                                mediaController?.show(10000)
                                videoview?.start()
                            }
                            flag = !flag
                            // Returning true consumes the down event, so the VideoView's own touch
                            // handling does not run for it; every other action returns false.
                            return true
                        }
                        return false
                    }

                })
            }

        }

    }


    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "Preview"
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }


    /**
     * Requires docsEntity and its documentPath to be non-null, because the !! below throws
     * otherwise. FileProvider.getUriForFile also throws IllegalArgumentException if the file lies
     * outside the paths configured for the "$packageName.provider" authority.
     */
    private fun shareVideos() {
        val share = Intent(Intent.ACTION_SEND)
        if (isedited != null) {

            sharingPath = docsEntity!!.documentPath
            Timber.d("sharing path not null")
        } else {

            sharingPath =
                if (fromCollection != null) {
                    docsEntity!!.documentPath
                } else {
                    docsEntity!!.documentPath
                }
            Timber.d("sharing path null")
        }
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.provider", File(sharingPath!!)))
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (!isVideo) {
            share.type = "image/*"
        } else {
            share.type = "video/*"
        }
        // Adds the app's store listing address, built from packageName, as accompanying text.
        share.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=" + packageName
        )
        startActivity(Intent.createChooser(share, "Share via"))
    }

    private fun initAds() {
        val adLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)
        // Premium users get the whole ad container hidden; otherwise the placeholder and native
        // container views are handed to the application's banner loader.
        if (sharedPreferences != null && sharedPreferences!!.isPremium()) {
            adLayout.visibility = View.GONE
        } else {
            val shimmerViewContainer = findViewById<TextView>(R.id.shimmer_view_container)
            val nativeAdContainer = findViewById<FrameLayout>(R.id.nativeContainer)
            PPTApplication.showNativeBanner(
                nativeAdContainer,
                shimmerViewContainer
            )
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.images_menu, menu)
        // The shared images_menu carries a photo-editor item, which is hidden on this screen.
        menu.findItem(R.id.action_photo_editor).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            // Pauses before the chooser opens so playback does not continue behind it.
            if (videoview != null && videoview!!.isPlaying) {
                videoview?.pause()
            }
            shareVideos()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
