/*
 * Shows a PDF in a PDFView and records each opened document in the app database through DbHelper.
 * onCreate sets up the toolbar, ads and views, then openExternalPdfFiles picks a source. That
 * source is a PPTEntity extra, a ZipRarModel extra, an ACTION_VIEW URI or a raw path in the intent
 * data. URIs are turned into file paths by getDocumentPath; if that fails, the content is copied
 * into the cache directory and opened through openPDFFile. docsEntity is the shared record behind
 * the favourite and share menu actions. Full-screen state is kept in SharedPrefPPT and in the
 * static isFullScreenActive flag, and onBackPressed reads that flag to leave full screen before
 * finishing.
 */
package com.calvenex.pptreader.ui.pdf

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.archieves.model.ZipRarModel
import com.calvenex.pptreader.utilsppt.PDFScroll
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.github.barteksc.pdfviewer.PDFView
import com.yalantis.ucrop.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch
import timber.log.Timber

class ActivityPDFViewer : AppCompatActivity() {

    /**
     * Assigned in initAds, so it must run before any full-screen toggle or back press touches
     * these containers.
     */
    private lateinit var nativeAd: ConstraintLayout
    private lateinit var bannerAd: FrameLayout
    private var isFullScreen = true

    private var pdfview: PDFView? = null
    private var textPageNo: TextView? = null
    private var mMenu: Menu? = null
    var toolbar: Toolbar? = null

    /**
     * Replaced as loading proceeds: from the intent extra, by a fresh entity in openPDFFile, or by
     * the stored database row once one is found by path.
     */
    private var docsEntity: PPTEntity? = null
    private var fileInfoZipRarModel: ZipRarModel? = null
    /**
     * Set by the ACTION_VIEW branch before openPDFFile is called, because openPDFFile reads this
     * field rather than its file argument for path and name.
     */
    private var filepath: String? = null
    private var customPDFScroll: PDFScroll? = null

    private var type: String? = null
    private var sharedPreferences: SharedPrefPPT? = null

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this activity, not held per
         * screen.
         */
        var isFullScreenActive: Boolean = false

        private fun isExternalStorageDocument(uri: Uri): Boolean =
            "com.android.externalstorage.documents" == uri.authority

        private fun isDownloadsDocument(uri: Uri): Boolean =
            "com.android.providers.downloads.documents" == uri.authority

        private fun isMediaDocument(uri: Uri): Boolean =
            "com.android.providers.media.documents" == uri.authority

        /**
         * Resolves a URI to a filesystem path, or returns null when no case matches. Document URIs
         * are split by provider authority; other content URIs are queried for their data column,
         * and file URIs give their path directly.
         */
        fun getDocumentPath(context: Context?, uri: Uri): String? {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                when {
                    isExternalStorageDocument(uri) -> {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // A document id such as "primary:Documents/a.pdf" splits into ["primary",
                        // "Documents/a.pdf"], which resolves to the external storage root plus
                        // "/Documents/a.pdf".
                        val split = docId.split(":").toTypedArray()
                        val type = split[0]
                        return if ("primary".equals(type, ignoreCase = true)) {
                            Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        } else {
                            // Volumes other than the primary one are not resolved here.
                            null
                        }
                    }

                    isDownloadsDocument(uri) -> {
                        val id = DocumentsContract.getDocumentId(uri)
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        return FileUtils.getDataColumn(context, contentUri, null, null)
                    }

                    isMediaDocument(uri) -> {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // A media id such as "image:42" chooses the Images collection and queries
                        // it with "_id=?" bound to "42".
                        val split = docId.split(":").toTypedArray()
                        val type = split[0]
                        var contentUri: Uri? = null
                        when (type) {
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])
                        return FileUtils.getDataColumn(
                            context,
                            contentUri,
                            selection,
                            selectionArgs
                        )
                    }
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                return FileUtils.getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        // Created first because initAds and the full-screen code read the premium flag from it.
        sharedPreferences = SharedPrefPPT(this)

        // Must precede changeTheme, which dereferences the toolbar with !!.
        initToolbar()
        initAds()

        textPageNo = findViewById(R.id.tvPageNumber)
        // The PDFView has to be found before openExternalPdfFiles starts loading into it.
        pdfview = findViewById(R.id.pdfView)
        pdfview?.setVerticalScrollBarEnabled(true)
        openExternalPdfFiles()

        changeTheme()
    }


    private fun fullScreen() {
        showFullScreenMethod()
    }

    private fun showFullScreenMethod() {
        // The "isFullScreen" preference acts as a toggle: true means the next press hides the
        // chrome, and each branch writes the opposite value for the next press.
        val fullScreenEnabled = sharedPreferences != null && sharedPreferences!!.getBoolean("isFullScreen")
        if (fullScreenEnabled) {
            sharedPreferences?.setBoolean("isFullScreen", false)
            // Checked by onBackPressed, so the next back press restores the bars instead of
            // closing the activity.
            isFullScreenActive = true

            nativeAd.visibility = View.GONE
            toolbar?.visibility = View.GONE
            bannerAd.visibility = View.GONE
        } else {
            isFullScreen = true
            sharedPreferences?.setBoolean("isFullScreen", true)
            sharedPreferences?.setBoolean("rotate", false)

            // As on Back: premium users never see the ad containers.
            if (sharedPreferences == null || !sharedPreferences!!.isPremium()) {
                nativeAd.visibility = View.VISIBLE
                bannerAd.visibility = View.VISIBLE
            }

            toolbar?.visibility = View.VISIBLE
            isFullScreenActive = false
        }
    }

    private fun openExternalPdfFiles() {
        lifecycleScope.launch {
            val intent: Intent? = intent
            if (intent == null) {
                finish()
            } else {
                // Extras are tried in order: a PPTEntity under "modelclasses" wins, then a
                // ZipRarModel under "pdfzip", then the intent's action and data.
                docsEntity = intent.getParcelableExtra("modelclasses")
                fileInfoZipRarModel = intent.getSerializableExtra("pdfzip") as ZipRarModel?
                type = intent.getStringExtra("type")
                customPDFScroll = PDFScroll(this@ActivityPDFViewer)
                if (docsEntity == null) {
                    if (fileInfoZipRarModel != null) {
                        supportActionBar?.title = fileInfoZipRarModel!!.fileName
                        try {
                            // Clears any previously loaded document before loading the archive
                            // entry's file.
                            pdfview!!.recycle()
                            pdfview!!.fromFile(File(fileInfoZipRarModel!!.filePath))
                                .onPageChange { page, pageCount ->
                                    if (mMenu != null) {
                                        // The page callback is zero-based, so the first page is
                                        // shown as 1. The menu item is enabled only after
                                        // onCreateOptionsMenu has stored the menu.
                                        mMenu?.getItem(1)?.isEnabled = true
                                        textPageNo!!.text = (page + 1).toString()
                                    }
                                }.scrollHandle(customPDFScroll)
                                .enableSwipe(true).spacing(10).load()
                            return@launch
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return@launch
                    }
                    val action = intent.action
                    // This local holds the intent's MIME type and shadows the field of the same
                    // name, which keeps the "type" extra read above.
                    val type = intent.type

                    if (Intent.ACTION_VIEW == action && type != null) {
                        Timber.d(action)
                        Timber.d(type)
                        val uri = intent.data
                        if (uri != null) {
                            Timber.d(uri.toString())
                            try {
                                // getDocumentPath returning null makes the !! throw, which sends
                                // control to the cache-copy fallback below.
                                val file = File(getDocumentPath(this@ActivityPDFViewer,uri)!!)
                                filepath = file.absolutePath
                                openPDFFile(file)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Fall back to copying the content into the cache directory
                                try {
                                    contentResolver.openInputStream(uri)
                                        ?.let { inputStream ->
                                            val extension = getMimeType(this@ActivityPDFViewer, uri)
                                            val ts = System.currentTimeMillis()
                                            val fileName = "Document_$ts.$extension"
                                            val cachedFile =
                                                copyInputStreamToFile(inputStream, File(this@ActivityPDFViewer.cacheDir, fileName))
                                            filepath = cachedFile.absolutePath

                                            openPDFFile(cachedFile)
                                        }
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                }
                            }
                        }
                        return@launch
                    }
                    val uri = intent.data
                    try {
                        pdfview!!.recycle()
                        // Without ACTION_VIEW and a MIME type, the intent data's string form is
                        // treated directly as a file path.
                        pdfview!!.fromFile(File(uri.toString()))
                            .onPageChange { page, pageCount ->
                                if (mMenu != null) {
                                    mMenu?.getItem(1)?.isEnabled = true
                                    textPageNo!!.text = (page + 1).toString()
                                }
                            }.scrollHandle(customPDFScroll)
                            .enableSwipe(true).spacing(10).load()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return@launch
                }
                // Entity extra path: the title comes from the entity, and after loading, the
                // database lookup below either adopts the stored row or inserts this entity.
                supportActionBar?.title = docsEntity?.documentName
                try {
                    pdfview!!.recycle()
                    pdfview!!.fromFile(File(docsEntity?.documentPath!!))
                        .onPageChange { page, pageCount ->
                            if (mMenu != null) {
                                mMenu?.getItem(1)?.isEnabled = true
                                textPageNo!!.text = (page + 1).toString()
                            }
                        }.scrollHandle(customPDFScroll)
                        .enableSwipe(true).spacing(10).load()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Rows are matched by path, as names repeat across folders. A match replaces the
                // in-memory entity, so its stored id and favourite flag apply from here on.
                val checkModel = DbHelper.getDocByPath(docsEntity!!.documentPath!!)
                if (checkModel != null) {
                    docsEntity = checkModel
                    DbHelper.updateTime(System.currentTimeMillis(), docsEntity!!.id)
                } else {
                    // A new row gets the open time; the returned id is copied back so later
                    // favourite updates can address the row.
                    docsEntity!!.time = System.currentTimeMillis()
                    val insertID = DbHelper.insertDocs(docsEntity!!)
                    if (insertID != null) {
                        docsEntity!!.id = insertID.toInt()
                    }
                }
            }
        }
    }

    /**
     * Content URIs map the resolver's MIME type to an extension; other URIs take the extension
     * from a file URL built from the path.
     */
    private fun getMimeType(context: Context, uri: Uri): String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        MimeTypeMap.getSingleton().getExtensionFromMimeType(
            context.contentResolver.getType(
                uri
            )
        )
    } else {
        MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path!!)).toString())
    }

    private fun initAds() {
        nativeAd = findViewById(R.id.topAdLayout)
        bannerAd = findViewById(R.id.ad_view_container)

        // Premium users get both ad containers hidden; everyone else has the native and banner
        // containers filled by PPTApplication.
        if (sharedPreferences != null && sharedPreferences!!.isPremium()) {
            nativeAd.visibility = View.GONE
            bannerAd.visibility = View.GONE
        } else {
            val shimmerLayout = findViewById<TextView>(R.id.shimmer_view_container)
            val adLayout = findViewById<FrameLayout>(R.id.nativeContainer)
            PPTApplication.showNativeBanner(adLayout, shimmerLayout)

            PPTApplication.showBanner(bannerAd)
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream. Both streams are closed either
     * way; a copy that fails is deleted and the failure goes to the caller, so nothing is opened.
     */
    private fun copyInputStreamToFile(inputStream: InputStream, file: File): File {
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            while (true) {
                val length = inputStream.read(buffer)
                if (length <= 0) {
                    break
                }
                outputStream.write(buffer, 0, length)
            }
            return file

        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            throw e
        } finally {
            outputStream?.close()
            inputStream.close()
        }
    }

    private fun updateSizeAndTime(file: File) {
        // Integer division truncates: a 3,500,000-byte file gives 3417 KB, which is 1024 or more,
        // so fileSize becomes 3 with unit "Mb". A 500,000-byte file stays at 488 "Kb".
        val sizeInKb = (file.length() / 1024).toString().toLong()
        docsEntity!!.sizeInKb = sizeInKb
        if (sizeInKb < 1024) {
            docsEntity!!.fileSize = sizeInKb
            docsEntity!!.sizeUnit = "Kb"
        } else {
            docsEntity!!.fileSize = sizeInKb / 1024
            docsEntity!!.sizeUnit = "Mb"
        }
        val date = Date(file.lastModified())
        // The modification time is formatted in UTC, not the device's zone.
        val sdf = SimpleDateFormat("h:mm a dd MMMM yyyy")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        docsEntity!!.dateCreated = sdf.format(date)
    }

    private fun openPDFFile(file: File) {

        lifecycleScope.launch {
            // Always starts from a fresh entity, so the values of any earlier docsEntity are not
            // carried over.
            docsEntity = PPTEntity()
            updateSizeAndTime(file)
            docsEntity?.documentPath = filepath
            docsEntity?.documentName =
                if (filepath != null) filepath!!.substring(filepath!!.lastIndexOf("/") + 1) else null
            docsEntity?.time = System.currentTimeMillis()
            // Unlike the other load paths, this one sets no scroll handle and updates the page
            // number even before the menu exists.
            pdfview!!.fromFile(File(filepath!!)).onPageChange { page, pageCount ->
                if (mMenu != null) {
                    mMenu?.getItem(1)?.isEnabled = true
                }
                textPageNo!!.text = (page + 1).toString()
            }
                .spacing(10).load()


            // An already-stored document is not inserted again: its row, with its id and favourite
            // flag, stands for it and gets the current time.
            val checkModel = DbHelper.getDocByPath(docsEntity!!.documentPath!!)
            if (checkModel != null) {
                // Returning here keeps the stored row's favourite flag and id in docsEntity for
                // the menu actions.
                docsEntity = checkModel
                DbHelper.updateTime(System.currentTimeMillis(), checkModel.id)
                return@launch
            }
            docsEntity?.time = System.currentTimeMillis()
            val insertID = DbHelper.insertDocs(docsEntity!!)
            if (insertID != null) {
                docsEntity!!.id = insertID.toInt()
            }
        }
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is kept so the page callbacks and favIconUpdate can reach items 1 and 0 later.
        mMenu = menu
        menuInflater.inflate(R.menu.docviewer_menu, menu)
        if (mMenu != null) {
            // Item 1 stays disabled until the first page-change callback from a loaded document
            // enables it.
            mMenu!!.getItem(1).isEnabled = false
        }
        // If loading has not yet set docsEntity, the favourite icon keeps its default drawable.
        val isFav = docsEntity?.isFavourite
        if (isFav != null) {
            favIconUpdate(isFav)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favourite -> {
                Timber.d("DocEntity : $docsEntity")
                Timber.d("DocEntity : ${docsEntity?.documentName}")
                Timber.d("DocEntity : ${docsEntity?.id}")
                lifecycleScope.launch {
                    if (docsEntity == null) {
                        PPTUtils.showToast(this@ActivityPDFViewer, "error occured")
                    } else {
                        // The database is updated first, then the in-memory flag, then the icon,
                        // so all three agree after a toggle; the id comes from the stored or
                        // inserted row.
                        if (docsEntity?.isFavourite == true) {
                            DbHelper.updateFavouriteDoc(false, docsEntity?.id!!)
                            docsEntity?.isFavourite = false
                            PPTUtils.showToast(
                                this@ActivityPDFViewer, "Removed from favourites"
                            )
                        } else {
                            DbHelper.updateFavouriteDoc(true, docsEntity?.id!!)
                            docsEntity?.isFavourite = true

                            PPTUtils.showToast(this@ActivityPDFViewer, "Added to favourites")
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
                    val intent = Intent(Intent.ACTION_SEND)
                    // The authority "$packageName.provider" must match a FileProvider declared for
                    // the app. A path outside its configured roots makes getUriForFile throw,
                    // which the catch swallows.
                    val uri = FileProvider.getUriForFile(
                        this,
                        "$packageName.provider",
                        File(docsEntity!!.documentPath!!)
                    )
                    intent.type = "application/pdf"
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                    intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                    startActivity(Intent.createChooser(intent, "Share File"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.fullScreen -> {
                fullScreen()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun favIconUpdate(isFav: Boolean) {
        // Item 0 is the favourite action: a favourite gets icon_unstar_new and any other document
        // gets icon_star_new.
        if (isFav) {
            mMenu!!.getItem(0)
                .icon = ContextCompat.getDrawable(this, R.drawable.icon_unstar_new)
        } else {
            mMenu!!.getItem(0)
                .icon = ContextCompat.getDrawable(this, R.drawable.icon_star_new)
        }
    }

    fun changeTheme() {
        toolbar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.pdfcolor))
        // This window flag is required for the status bar colour set on the next line to be drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.pdfcolordark)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routing the toolbar's up arrow through onBackPressed means that in full screen it first
        // restores the bars instead of closing.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // When full screen is active, the first back press only restores the bars and resets the
        // preferences so the next toggle enters full screen again; a later press finishes the
        // activity.
        if (isFullScreenActive) {
            isFullScreen = true
            sharedPreferences?.setBoolean("isFullScreen", true)
            sharedPreferences?.setBoolean("rotate", false)

            if (sharedPreferences != null && sharedPreferences!!.isPremium()) {
                nativeAd.visibility = View.GONE
                bannerAd.visibility = View.GONE

            } else {
                nativeAd.visibility = View.VISIBLE
                bannerAd.visibility = View.VISIBLE
            }
            toolbar?.visibility = View.VISIBLE

            isFullScreenActive = false
        } else {
            finish()
        }
    }
}
