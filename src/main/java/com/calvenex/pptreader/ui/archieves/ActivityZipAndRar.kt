/*
 * Extracts a .zip or .rar archive named in the launch intent into a folder beside it using the
 * p7zip command runner, then lets the user browse that folder. Extraction runs on one
 * single-thread executor behind a non-cancelable progress dialog; folder listings run on a second
 * one, and both post their results back to the main thread through rvPathListView. Breadcrumb or
 * folder taps and swipe-to-refresh all go through infoLoadFilePath, which also moves
 * currentFilepath. In onCreate, views must exist before the extras are read, and the extras must
 * be read before the theme and title are applied.
 */
package com.calvenex.pptreader.ui.archieves

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.archieves.adapter.ArchPathAdapter
import com.calvenex.pptreader.ui.archieves.adapter.FilesItemAdapter
import com.calvenex.pptreader.ui.archieves.model.ZipRarModel
import com.calvenex.pptreader.ui.archieves.utilities.Z7zipUtils
import com.calvenex.pptreader.ui.archieves.utilities.ZipRarCommand
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.hzy.libp7zip.P7ZipApi
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ActivityZipAndRar : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Key for the toolbar colours: it is set from the "type" extra and then overwritten by the
     * entity's filetype, so it ends up null if the entity extra is absent.
     */
    var type: String? = null
    var mToolbar: Toolbar?= null
    /**
     * Holds the archive path at first and, after each listing, the folder that was listed.
     */
    private var currentFilepath: String? = null
    var rvPathListView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var dialog: ProgressDialog? = null
    var rvStorageView: RecyclerView? = null
    /**
     * Created only when the intent has extras; the listing code dereferences it with !!.
     */
    private var currentFilesInfoList: MutableList<ZipRarModel>? = null
    /**
     * Runs extraction commands one at a time, in the order they are submitted.
     */
    private var mExecutor: ExecutorService? = null
    /**
     * The archive path with the extension removed, for example "/sdcard/a.zip" becomes
     * "/sdcard/a". Because replace removes every match regardless of case, "/b.zip.d/a.ZIP"
     * becomes "/b.d/a".
     */
    var extractPath: String? = null
    /**
     * Runs folder listings one at a time, so the last listing requested is also the last one
     * posted back to the main thread.
     */
    private var executorService: ExecutorService? = null
    private var adapterPath: ArchPathAdapter? = null
    private var adapterFilesItem: FilesItemAdapter? = null
    private lateinit var sharedPreferences: SharedPrefPPT
    private var mMenu: Menu? = null
    private var docsEntity: PPTEntity? = null

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mExecutor = Executors.newSingleThreadExecutor()
        setContentView(R.layout.activity_internal_storage)
        sharedPreferences = SharedPrefPPT(this@ActivityZipAndRar)
        setupToolbar()
        // init must run first, because getExtrasFromIntent posts work to rvPathListView and the
        // listing code uses the adapters that init creates.
        init()
        getExtrasFromIntent()
        initAds()
        updateTheme(type)
        // This needs the "modelclasses" parcelable extra; without it, docsEntity is null and the
        // !! throws.
        supportActionBar?.title = docsEntity!!.documentName
    }

    private fun initAds() {
        val nativeAdsContainer = findViewById<FrameLayout>(R.id.nativeContainer)
        val bannerAdsContainer = findViewById<FrameLayout>(R.id.bannerContainer)
        val topAdLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)

        // Premium users get the top ad area and the banner container hidden; otherwise both the
        // native and banner ads are requested.
        if (sharedPreferences.isPremium()) {
            topAdLayout.visibility = View.GONE
            bannerAdsContainer.visibility = View.GONE
        } else {
            val shimmer = findViewById<TextView>(R.id.shimmer_view_container)
            PPTApplication.showNativeBanner(nativeAdsContainer, shimmer)
            PPTApplication.showBanner(bannerAdsContainer)
        }
    }

    private fun getExtrasFromIntent() {
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                currentFilepath = extras.getString("file")

                type = extras.getString("type")

                docsEntity = intent.getParcelableExtra("modelclasses")
                type = docsEntity?.filetype


                currentFilesInfoList = mutableListOf()
                executorService = Executors.newSingleThreadExecutor()

                // The lambda reads extractPath when it runs, 100 ms later. lifecycleScope starts
                // its coroutines immediately on the main thread, so the launch block below has set
                // extractPath by then. For paths that end in neither .zip nor .rar, it stays null.
                rvPathListView!!.postDelayed({
                    infoLoadFilePath(extractPath)
                }, 100)

                if (currentFilepath!!.endsWith(".zip", ignoreCase = true)) {
                    lifecycleScope.launch {
                        extractPath = currentFilepath!!.replace(".zip", "", ignoreCase = true)
                        try {
                            // This returns once the command is queued, so the database work below
                            // runs while extraction is still in progress. UnsatisfiedLinkError is
                            // an Error, not an Exception, so onExtractFile's catch does not handle
                            // it.
                            onExtractFile(currentFilepath, extractPath!!)
                            // Looks up by path so that reopening an archive reuses its stored row
                            // and id instead of inserting a duplicate. The favourite action needs
                            // a positive id.
                            val updatedEntity = DbHelper.getDocByPath(docsEntity!!.documentPath!!)  // Fetch using document path
                            if (updatedEntity != null) {
                                docsEntity = updatedEntity
                                DbHelper.updateTime(System.currentTimeMillis(), docsEntity!!.id)
                            } else {
                                // Insert new document into the database
                                docsEntity!!.time = System.currentTimeMillis()  // Set time when document is opened
                                // If the insert gives back null, the parcelled id is kept; with an
                                // id of 0 or less, the favourite action shows an error toast.
                                val insertedId = DbHelper.insertDocs(docsEntity!!)  // Insert and get the inserted ID
                                if (insertedId != null) {
                                    docsEntity!!.id = insertedId.toInt()  // Update docsEntity with the inserted ID
                                }
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            e.printStackTrace()
                        }
                    }
                } else if (currentFilepath!!.endsWith(".rar", ignoreCase = true)) {
                    // This branch mirrors the zip branch: only the extension removed to form
                    // extractPath differs.
                    lifecycleScope.launch {
                        extractPath = currentFilepath!!.replace(".rar", "", ignoreCase = true)
                        try {
                            onExtractFile(currentFilepath, extractPath!!)
                            val updatedEntity = DbHelper.getDocByPath(docsEntity!!.documentPath!!)  // Fetch using document path
                            if (updatedEntity != null) {
                                docsEntity = updatedEntity
                                DbHelper.updateTime(System.currentTimeMillis(), docsEntity!!.id)
                            } else {
                                // Insert new document into the database
                                docsEntity!!.time = System.currentTimeMillis()  // Set time when document is opened
                                val insertedId = DbHelper.insertDocs(docsEntity!!)  // Insert and get the inserted ID
                                if (insertedId != null) {
                                    docsEntity!!.id = insertedId.toInt()  // Update docsEntity with the inserted ID
                                }
                            }
                        } catch (e: UnsatisfiedLinkError) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun init() {
        rvPathListView = findViewById(R.id.fragment_storage_path)
        rvStorageView = findViewById(R.id.fragment_storage_list)
        swipeRefreshLayout = findViewById(R.id.fragment_storage_refresh)
        if (rvPathListView != null) {
            // The path bar scrolls horizontally, and the file list uses the default vertical
            // layout.
            rvPathListView!!.layoutManager = LinearLayoutManager(this@ActivityZipAndRar, RecyclerView.HORIZONTAL, false)
        }
        if (rvPathListView != null) {
            adapterPath = ArchPathAdapter(this, this@ActivityZipAndRar)
            rvPathListView!!.adapter = adapterPath
        }
        if (rvStorageView != null) {
            rvStorageView!!.layoutManager = LinearLayoutManager(this@ActivityZipAndRar)
        }
        if (rvStorageView != null) {
            adapterFilesItem = FilesItemAdapter(this@ActivityZipAndRar)
            rvStorageView!!.adapter = adapterFilesItem
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout!!.setOnRefreshListener(this)
        }
    }

    private fun setupToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * Each call asks for the storage permission again. Only when it is granted is the list
     * cleared, the folder read off the main thread and the result shown. On denial nothing
     * changes, and a refresh spinner that is already showing keeps spinning.
     */
    fun infoLoadFilePath(path: String?) {
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                currentFilesInfoList!!.clear()
                // The adapter may hold this list, so it learns of the clear before a row is tapped.
                adapterFilesItem!!.notifyDataSetChanged()
                executorService!!.submit {
                    // Get data asynchronously
                    val infoList = Z7zipUtils.getInfoListFromPath(path)
                    // Update main thread
                    rvPathListView!!.post {
                        // The list is cleared again because it is shared and may have changed
                        // since this task was queued. Clearing it keeps this listing from being
                        // added to an older one.
                        currentFilesInfoList!!.clear()
                        currentFilesInfoList!!.addAll(infoList)
                        adapterFilesItem!!.setDataList(currentFilesInfoList!!)
                        swipeRefreshLayout!!.isRefreshing = false
                        // From here on, currentFilepath holds the folder being listed, not the
                        // archive. onRefresh lists this folder.
                        currentFilepath = path

                        adapterPath!!.setPathTopView(currentFilepath)
                        rvStorageView!!.smoothScrollToPosition(0)
                        // Scrolls the path bar to its last entry, which is the folder now listed.
                        rvPathListView!!.scrollToPosition(adapterPath!!.itemCount - 1)
                    }
                }
            }

            override fun onDenied() {

            }
        }).request()
    }

    override fun onClick(v: View) {
        val tag = v.tag
        // A String tag is a path to list directly. A ZipRarModel tag is listed only if it is a
        // folder, so taps on files and untagged views do nothing here.
        if (tag is String) {
            infoLoadFilePath(tag)
            Timber.d(tag.toString())
        } else if (tag is ZipRarModel) {
            if (tag.isFolder) {
                infoLoadFilePath(tag.filePath)
            }
        }
    }



   /**
    * If building the command or queuing it throws, the error is printed and no listing follows.
    */
   private fun onExtractFile(archivePath: String?, outputPath: String) {
        val cmd: String
        try {
            cmd = ZipRarCommand.extractCommand(archivePath, outputPath)
            runCommand(cmd)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }


    override fun onRefresh() {
        // Before the first listing has been posted, currentFilepath still names the archive itself
        // rather than a folder.
        infoLoadFilePath(currentFilepath)
    }

    private fun showProgressDialog() {
        // The dialog is built once and reused on later calls. It cannot be cancelled, so the user
        // waits until the command ends.
        if (dialog == null) {
            dialog = ProgressDialog(this@ActivityZipAndRar)
            dialog!!.setTitle(R.string.progress_title)
            dialog!!.setMessage(this@ActivityZipAndRar.getText(R.string.progress_message))
            dialog!!.setCancelable(false)
        }
        dialog!!.show()
    }

    private fun dismissProgressDialog() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    private fun runCommand(cmd: String) {
        showProgressDialog()
        mExecutor!!.submit {
            // This blocks the executor thread until the native command finishes and returns its
            // integer result.
            val result = P7ZipApi.executeCommand(cmd)
            // Update main thread
            rvPathListView!!.post {
                dismissProgressDialog()
                showResult(result)
                // Lists the extraction folder once the command ends, so files extracted after the
                // first listing appear. currentFilepath still names the archive until a listing
                // has been shown, so reloading it could end in an empty list.
                infoLoadFilePath(extractPath)
            }
        }
    }

    private fun showResult(result: Int) {
    }

    override fun onDestroy() {
        // The dialog's window goes with the activity's; the threads end once their work is done.
        dismissProgressDialog()
        mExecutor?.shutdown()
        executorService?.shutdown()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.docviewer_menu, menu)
        // Menu item positions come from docviewer_menu: item 0 is toggled as the favourite star,
        // and item 1 is disabled and hidden.
        mMenu!!.getItem(1).isEnabled = false
        // The icon is set only when isFavourite is non-null; otherwise the menu's default icon
        // stays.
        docsEntity?.isFavourite?.let { updateFavoriteIcon(it) }
        mMenu!!.getItem(1).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    private fun updateFavoriteIcon(isFavourite: Boolean) {
        // A favourite shows the unstar icon, which reflects the action that the next tap will
        // take.
        if (isFavourite) {
            mMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_unstar_new)
        } else {
            mMenu!!.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.icon_star_new)
        }
    }

    /**
     * Each known key sets the toolbar colour and the status bar colour. A null or unknown key
     * leaves the layout's own colours. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window
     * to paint statusBarColor.
     */
    fun updateTheme(type: String?) {
        when (type) {
            "all" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.colorPrimary))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.colorPrimaryDark)
            }
            "doc" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.wordcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.wordcolordark)
            }
            "pdf" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.pdfcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.pdfcolordark)
            }
            "rar" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.rarcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.rarcolordark)
            }
            "txt" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.textcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.textcolordark)
            }
            "zip" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.zipcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.zipcolordark)
            }
            "pptx" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.pptcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.pptcolordark)
            }
            "xlsx" -> {
                mToolbar!!.setBackgroundColor(ContextCompat.getColor(this@ActivityZipAndRar, R.color.excelcolor))
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@ActivityZipAndRar, R.color.excelcolordark)
            }
        }
    }

    fun shareFile() {
        try {
            val share = Intent(Intent.ACTION_SEND)
            // The authority must match a FileProvider declared for this package. A path outside
            // its configured roots throws, and the catch below prints the error.
            val fileUri = FileProvider.getUriForFile(this@ActivityZipAndRar, packageName + ".provider",
                File(docsEntity!!.documentPath))
            share.apply {
                // Inside apply, the Intent is the innermost receiver, so this sets the Intent's
                // MIME type and not the activity's type field.
                type = "application/octet-stream"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                putExtra(Intent.EXTRA_TEXT, "Sharing File...")
            }

            // Show the Sharesheet
            this.startActivity(Intent.createChooser(share, "Share File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_favourite) { // if clicked
            // The toggle requires a stored row; an id of 0 or less means the lookup or insert in
            // getExtrasFromIntent has not produced one yet.
            if (docsEntity != null && docsEntity!!.id > 0) {
                lifecycleScope.launch {
                    if (docsEntity?.isFavourite == true) {
                        DbHelper.updateFavouriteDoc(false, docsEntity!!.id)
                        docsEntity!!.isFavourite = false
                        PPTUtils.showToast(this@ActivityZipAndRar, "Removed from favourites")
                    } else {
                        // An interstitial is shown only when adding a favourite, before the
                        // database update runs.
                        ShowInterAds.showInterstitial(this@ActivityZipAndRar)
                        DbHelper.updateFavouriteDoc(true, docsEntity!!.id)
                        docsEntity!!.isFavourite = true
                        PPTUtils.showToast(this@ActivityZipAndRar, "Added to favourites")
                    }
                    // The icon is refreshed after the flag flips, so it always matches the state
                    // just written.
                    docsEntity?.isFavourite?.let { updateFavoriteIcon(it) }
                }
            } else {
                PPTUtils.showToast(this, "error occured")
            }
        } else if (item.itemId == R.id.action_share) {
            shareFile()
        }
        return super.onOptionsItemSelected(item)
    }
}
