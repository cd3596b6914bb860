/*
 * Opens one document. It reads the entity and theme type from the intent and shows ads unless the
 * user is premium. It extracts plain text off the main thread into a scroll view, then writes the
 * open time to the database. docsEntity starts as the intent's copy and is replaced by the stored
 * row once found, so the favourite toggle and menu icon use the stored id and flag; the menu is
 * invalidated afterwards so its star matches that row. Unreadable text ends in a toast and finish.
 */
package com.calvenex.pptreader.docviewer

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.databinding.ActivityDocumentViewerBinding
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.extractor.ExtractorFactory

/**
 * Shows the text of the .doc/.docx/.ppt/.pptx/.xls/.xlsx/.txt document passed in the
 * "modelclasses" extra, and records it in DbHelper so it appears in recents and favourites.
 */
class ActivityDocumentViewer : AppCompatActivity() {

    private lateinit var binding: ActivityDocumentViewerBinding
    private lateinit var sharedPreferences: SharedPrefPPT
    /**
     * Null until onCreate reads the extra; later replaced by the database row, or given the id
     * returned by insert, which every favourite update uses.
     */
    private var docsEntity: PPTEntity? = null
    /**
     * Chooses the toolbar and status-bar colours in changeTheme; null or any unlisted value takes
     * the primary colours.
     */
    private var type: String? = null
    /**
     * Kept from onCreateOptionsMenu so favIconUpdate can change the star later; before the menu
     * exists it is null and the update does nothing.
     */
    private var mMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = SharedPrefPPT(this)

        docsEntity = intent.getParcelableExtra("modelclasses")
        type = intent.getStringExtra("type")

        initToolbar()
        initAds()
        changeTheme()
        // Text and database work finish asynchronously here, after the toolbar, ads and theme are
        // already in place.
        openDocument()
    }

    private fun initToolbar() {
        binding.toolbar.title = docsEntity?.documentName
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun initAds() {
        if (sharedPreferences.isPremium()) {
            binding.topAdLayout.visibility = View.GONE
            binding.adViewContainer.visibility = View.GONE
        } else {
            // Otherwise the shimmer view is handed over as the native slot's placeholder.
            PPTApplication.showNativeBanner(binding.nativeContainer, binding.shimmerViewContainer)
            PPTApplication.showBanner(binding.adViewContainer)
        }
    }

    private fun openDocument() {
        lifecycleScope.launch {
            // Office files are parsed on the IO dispatcher; any failure (missing path, damaged or
            // unsupported file) gives null.
            val text = withContext(Dispatchers.IO) {
                try {
                    readText(File(docsEntity!!.documentPath!!))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
            }
            // finish closes the screen and return@launch stops the coroutine, so nothing is
            // recorded for a file that could not be read.
            if (text == null) {
                Toast.makeText(this@ActivityDocumentViewer, "Cannot open this file", Toast.LENGTH_LONG).show()
                finish()
                return@launch
            }
            val textView = TextView(this@ActivityDocumentViewer)
            // Padding is in pixels, so 32 on each side looks narrower on denser screens.
            textView.setPadding(32, 32, 32, 32)
            textView.text = text
            val scrollView = ScrollView(this@ActivityDocumentViewer)
            scrollView.addView(textView)
            binding.rootLayout.addView(
                scrollView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

            // Rows are matched by path, as in the PDF viewer. A stored row replaces the in-memory
            // entity so its id and favourite flag apply.
            val checkModel = DbHelper.getDocByPath(docsEntity!!.documentPath!!)
            // An already opened file only has its time bumped and keeps its id and favourite flag;
            // a first open stamps the time, inserts the row and copies the returned id into the
            // entity.
            if (checkModel != null) {
                docsEntity = checkModel
                DbHelper.updateTime(System.currentTimeMillis(), docsEntity!!.id)
            } else {
                docsEntity!!.time = System.currentTimeMillis()
                val insertID = DbHelper.insertDocs(docsEntity!!)
                // When DbHelper.insertDocs gives null, the entity keeps the id it arrived with,
                // and later favourite updates use that id.
                if (insertID != null) {
                    docsEntity!!.id = insertID.toInt()
                }
            }
            // Rebuilds the menu so onCreateOptionsMenu reads the stored favourite flag for the
            // star.
            invalidateOptionsMenu()
        }
    }

    /**
     * Text files are read as they are; Word, PowerPoint and Excel files give the text of their
     * pages, slides or sheets in order.
     */
    private fun readText(file: File): String =
        if (file.extension.equals("txt", ignoreCase = true)) {
            // Only the extension picks this branch, compared ignoring case, so NOTES.TXT is read
            // as text too; readText decodes as UTF-8.
            file.readText()
        } else {
            // use closes the extractor after the text is read, even if reading throws; POI detects
            // the format from the file itself, not from its extension.
            ExtractorFactory.createExtractor(file).use { it.text }
        }

    fun changeTheme() {
        // Matched exactly: "doc" picks the Word pair, while null or any other string takes
        // colorPrimary and colorPrimaryDark.
        val (color, colorDark) = when (type) {
            "doc" -> R.color.wordcolor to R.color.wordcolordark
            "pptx" -> R.color.pptcolor to R.color.pptcolordark
            "xlsx" -> R.color.excelcolor to R.color.excelcolordark
            "txt" -> R.color.textcolor to R.color.textcolordark
            else -> R.color.colorPrimary to R.color.colorPrimaryDark
        }
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, color))
        // The status-bar colour takes effect only when the window draws system-bar backgrounds, so
        // the flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, colorDark)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.docviewer_menu, menu)
        // Full screen belongs to the PDF viewer only.
        menu.findItem(R.id.fullScreen).isVisible = false
        // On the first menu creation this is the intent's flag; after invalidateOptionsMenu it is
        // the stored row's.
        val isFav = docsEntity?.isFavourite
        if (isFav != null) {
            favIconUpdate(isFav)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favourite -> {
                // The toggle flips the stored flag by id, then copies it into the entity, so the
                // next tap and the icon agree with the database.
                lifecycleScope.launch {
                    if (docsEntity == null) {
                        PPTUtils.showToast(this@ActivityDocumentViewer, "error occured")
                    } else {
                        if (docsEntity?.isFavourite == true) {
                            DbHelper.updateFavouriteDoc(false, docsEntity!!.id)
                            docsEntity?.isFavourite = false
                            PPTUtils.showToast(this@ActivityDocumentViewer, "Removed from favourites")
                        } else {
                            DbHelper.updateFavouriteDoc(true, docsEntity!!.id)
                            docsEntity?.isFavourite = true
                            PPTUtils.showToast(this@ActivityDocumentViewer, "Added to favourites")
                        }
                    }
                    val isFav = docsEntity?.isFavourite
                    if (isFav != null) {
                        favIconUpdate(isFav)
                    }
                }
            }

            R.id.action_share -> {
                try {
                    // FileProvider needs the authority "<package>.provider" with a path covering
                    // the file; an unknown authority or path throws IllegalArgumentException,
                    // which the catch logs.
                    val uri = FileProvider.getUriForFile(
                        this,
                        "$packageName.provider",
                        File(docsEntity!!.documentPath!!)
                    )
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "application/octet-stream"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                    intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                    // Without this read grant the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(intent, "Share File"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun favIconUpdate(isFav: Boolean) {
        // A favourited document shows the unstar icon, since the next tap removes it.
        mMenu?.findItem(R.id.action_favourite)?.icon = ContextCompat.getDrawable(
            this,
            if (isFav) R.drawable.icon_unstar_new else R.drawable.icon_star_new
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
