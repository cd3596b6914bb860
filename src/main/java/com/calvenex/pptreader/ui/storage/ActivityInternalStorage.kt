/*
 * Browses a directory through a horizontal path row and a file list. The "file" extra gives the
 * start path. infoLoadFilePath asks for storage permission, lists the directory on a single-thread
 * executor, then posts the result to the UI thread, where the list, the path row and currentPath
 * are updated together. Path taps, folder taps and swipe-refresh all go through that one loader.
 * Deletion and compression use the same executor behind a modal progress dialog, and onDestroy
 * dismisses the dialog and shuts the executor down.
 */
package com.calvenex.pptreader.ui.storage

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.PPTApplication
import com.calvenex.pptreader.ui.archieves.adapter.ArchPathAdapter
import com.calvenex.pptreader.ui.archieves.adapter.SimpleAdapter
import com.calvenex.pptreader.ui.archieves.model.ZipRarModel
import com.calvenex.pptreader.ui.archieves.utilities.Z7zipUtils
import com.calvenex.pptreader.ui.archieves.utilities.ZipRarCommand
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.hzy.libp7zip.P7ZipApi
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ActivityInternalStorage : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, View.OnLongClickListener {
    /**
     * Set from the intent, then reassigned only after a listing arrives, so a refresh reloads the
     * directory on screen.
     */
    private var currentPath: String? = null
    /**
     * Shared list handed to SimpleAdapter via setDataList; it is cleared and refilled in place.
     */
    private  var currentInfoList: MutableList<ZipRarModel>? = null
    private lateinit var adapterPath: ArchPathAdapter
    private lateinit var adapterSimpleAdapter: SimpleAdapter
    /**
     * A single thread, so listing, deleting and compressing run one at a time in submit order.
     */
    private var executorService: ExecutorService? = null
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    var rvPathView: RecyclerView? = null
    var rvStorageView: RecyclerView? = null
    var mToolbar: Toolbar? = null
    private var progressDialog: ProgressDialog? = null
    private lateinit var sharedPreferences: SharedPrefPPT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_storage)
         sharedPreferences= SharedPrefPPT(this)
        initToolbar()
        initViews()
        initAds()
        handleExtrasFromIntent()
    }

    private fun initToolbar() {
        mToolbar= findViewById(R.id.toolbar)

        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    private fun initViews() {
        rvPathView = findViewById(R.id.fragment_storage_path)
        rvStorageView =findViewById(R.id.fragment_storage_list)
        swipeRefreshLayout= findViewById(R.id.fragment_storage_refresh)

        rvPathView?.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The second argument is this activity, which implements View.OnClickListener; onClick
        // treats a String tag as a path.
        rvPathView?.adapter = ArchPathAdapter(this, this).also { adapterPath = it }

        rvStorageView?.layoutManager = LinearLayoutManager(this)
        rvStorageView?.adapter = SimpleAdapter(this).also { adapterSimpleAdapter = it }
        adapterSimpleAdapter.hSetItemClickListener(this)

        swipeRefreshLayout?.setOnRefreshListener(this)
    }
    private fun initAds(){
        val topAdLayout = findViewById<ConstraintLayout>(R.id.topAdLayout)

        // Premium users get the top ad layout hidden. Others get a native banner in
        // nativeContainer, with the shimmer view passed along.
        if (sharedPreferences.isPremium()){
            topAdLayout.visibility= View.GONE
        }else{
            val shimmerViewContainer: TextView = findViewById(R.id.shimmer_view_container)
            val nativeAdContainer = findViewById<FrameLayout>(R.id.nativeContainer)
            PPTApplication.showNativeBanner(nativeAdContainer,shimmerViewContainer)
        }

    }

    private fun handleExtrasFromIntent() {
        // Set up before the early return: a refresh or a path tap lists through them.
        currentInfoList = ArrayList<ZipRarModel>()
        executorService = Executors.newSingleThreadExecutor()
        // Without extras nothing is listed at start; a later refresh calls infoLoadFilePath(null).
        if (intent==null || intent.extras == null) {
            return
        } else {
            currentPath = intent.extras?.getString("file")
            Timber.d(currentPath!!)
        }

        // The first listing is posted to run 100 ms later on the UI thread rather than inside
        // onCreate.
        rvPathView!!.postDelayed(Runnable { infoLoadFilePath(currentPath) }, 100L)
    }

    fun infoLoadFilePath(path: String?) {
        // Permission is requested on every load. onDenied does nothing, so a denial leaves the
        // current list as it was.
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    currentInfoList!!.clear()
                    // The adapter may hold this list, so it learns of the clear before a row is tapped.
                    adapterSimpleAdapter.notifyDataSetChanged()
                    executorService!!.submit {
                        // Runs on the worker thread and builds a new list, so currentInfoList is
                        // only changed on the UI thread.
                        val list: List<ZipRarModel> = Z7zipUtils.getInfoListFromPath(path)

                        rvPathView!!.post(Runnable {
                            // Cleared again before refilling. If two quick taps submit two loads,
                            // each posted block replaces the contents, and the last to finish wins
                            // instead of both listings being appended.
                            currentInfoList!!.clear()
                            currentInfoList!!.addAll(list)
                            adapterSimpleAdapter.setDataList(currentInfoList!!)
                            swipeRefreshLayout!!.isRefreshing = false
                            // currentPath changes only here, after the listing arrives, so the
                            // path row and refresh match the visible list.
                            currentPath = path
                            adapterPath.setPathTopView(currentPath)
                            rvStorageView!!.smoothScrollToPosition(0)
                            // Scrolls the path row to its last item.
                            rvPathView!!.scrollToPosition(adapterPath.itemCount - 1)
                        })
                    }
                }

                override fun onDenied() {}
            }).request()
    }

    override fun onRefresh() {
        infoLoadFilePath(currentPath)
    }

    /**
     * The tag picks the target. A String is loaded as a path; a ZipRarModel is opened only when
     * isFolder() is true; any other tag does nothing.
     */
    override fun onClick(v: View) {
        val tag = v.tag
        if (tag is String) {
            infoLoadFilePath(tag)
        } else if (tag is ZipRarModel) {
            if (tag.isFolder()) {
                tag.setFolder(true)
                infoLoadFilePath(tag.filePath)
            }
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Returning true consumes the long press, so no click follows it.
        return true
    }


    private fun onCompressFile(info: ZipRarModel) {
        // Output goes next to the source with ".7z" appended; for example, /a/b.txt becomes
        // /a/b.txt.7z.
        val command = ZipRarCommand.compressedCommand(info.filePath, info.filePath + ".7z", "7z")
        runCommand(command)
    }


    private fun onRemoveFile(info: ZipRarModel) {
        showProgressDialog()
        // Deletes on the executor. Back on the UI thread, onRefresh relists currentPath and a
        // snackbar names the removed file.
        executorService!!.submit {
            FileUtils.delete(info.filePath)
            rvPathView!!.post {
                dismissProgressDialog()
                onRefresh()
                SnackbarUtils.with(swipeRefreshLayout!!).setMessage("removed: " + info.fileName).show()
            }
        }
    }

    private fun runCommand(cmd: String) {
        showProgressDialog()
        executorService!!.submit {
            // executeCommand blocks the worker thread; its int result is handed to showResult on
            // the UI thread.
            val result = P7ZipApi.executeCommand(cmd)
            rvPathView!!.post {
                dismissProgressDialog()
                showResult(result)
            }
        }
    }

    private fun showResult(result: Int) {
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        dismissProgressDialog()
        // shutdown lets queued tasks finish but accepts no new submissions.
        executorService?.shutdown()
        super.onDestroy()
    }

    private fun showProgressDialog() {
        // Created once and reused. It is not cancelable, so the user waits for the worker task.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setTitle(R.string.progress_title)
            progressDialog!!.setMessage(getText(R.string.progress_message))
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.show()
    }

    private fun dismissProgressDialog() {
        // Guarded so that onDestroy can call this when no dialog was ever shown.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }
}
