/*
 * Shows the documents of one kind, picked by the "type" argument, in a list the user can search,
 * sort, refresh, open and multi-select for sharing or deletion. The fragment owns documentList and
 * hands that same list to AdapterPPTDocs, so sorting, deleting and the collectors all change what
 * is shown by changing documentList and then notifying the adapter. onViewCreated fixes the order:
 * init reads the type and builds the adapter, the view model is asked for files of that type, the
 * share-intent flow starts being collected, and a granted storage permission leads to allDocs,
 * which collects viewModel.files. Selection lives in the adapter, and a support ActionMode is kept
 * open while any item is selected.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.databinding.HomeFragmentBinding
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.home.adapter.AdapterPPTDocs
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting
import com.calvenex.pptreader.ui.home.fragment.viewmodel.PPTViewModel
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.geniusforapp.fancydialog.FancyAlertDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment(), SwipeRefreshLayout.OnRefreshListener, AdapterPPTDocs.OnClickCallBack,
    AdapterPPTDocs.DocAdapterCallBack {
    /**
     * Set in onCreateView; every other method reads it, so none may run before the view exists.
     */
    lateinit var binding: HomeFragmentBinding
    /**
     * Created in init; enableActionMode dereferences it with !!, so init must run before any long
     * press.
     */
    private var actionModeCallback: ActionModeCallback? = null
    /**
     * Non-null only while the contextual bar is open; onDestroyActionMode resets it so the next
     * selection starts a new mode.
     */
    private var actionMode: ActionMode? = null
    /**
     * Holds a reference to documentList, so any change made to that list shows only after a notify
     * call.
     */
    lateinit var adapterAdapterPPTDocs: AdapterPPTDocs
    private var prefs: SharedPrefPPT? = null

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to this fragment's storage
         * request.
         */
        private const val MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 112
    }

    /**
     * Set true on a long press and false when an item is opened, after a confirmed delete and when
     * the action mode ends.
     */
    var isSelected = false
    /**
     * Set true on every query text change; nothing in this class sets it back to false.
     */
    var isDataIsSearched = false
    var isGrid = false
    var type: String? = null

    var favouriteList: List<String>? = ArrayList()
    /**
     * Positions reported by the adapter index into this list, and sorting and deletion rewrite it
     * in place rather than replacing it.
     */
    val documentList: MutableList<PPTEntity> = ArrayList()

    private val viewModel: PPTViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("Fragment Called")
        init()
        searchViewListener()
        initViewModel()
        startCollecting()
        checkPermission()
    }

    private fun searchViewListener() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // A submitted query filters even when the list is empty, while typed text below
                // filters only once documents are loaded.
                adapterAdapterPPTDocs.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                if (documentList.isNotEmpty()) adapterAdapterPPTDocs.filter.filter(newText)
                return false
            }
        })
    }

    private fun init() {
        if (arguments != null){
            // With no arguments, or no "type" key, type stays null and the type!! passed to the
            // adapter below throws.
            type=requireArguments().getString("type")
        }
        actionModeCallback = ActionModeCallback()
        prefs = SharedPrefPPT( activity)
        favouriteList = ArrayList()
        binding.swipeContainer.setOnRefreshListener(this)
        // A plain click while any item is selected toggles that item instead of opening it; a long
        // click always starts or extends the selection.
        adapterAdapterPPTDocs = AdapterPPTDocs(
            requireActivity(),
            documentList,
            false,
            type!!,
            requireActivity(),
            { position ->
                if (adapterAdapterPPTDocs.getSelectedItemCount() > 0) enableActionMode(position)
                else {
                    isSelected = false
                    openFiles(position)
                }
            },
            { position ->
                isSelected = true
                enableActionMode(position)
            }
        )
        // Registers this fragment for both adapter callbacks: onClick and hDisableSearchFocus.
        adapterAdapterPPTDocs.setCallback(this)
        binding.rvDocument.adapter = adapterAdapterPPTDocs
        adapterAdapterPPTDocs.hSetupCallback(this)
    }

    private fun initViewModel() {
        // When type is null no request is sent and the progress bar stays as it was.
        type?.let { type ->
            binding.progressBar.visibility = View.VISIBLE
            viewModel.sendFileRequest(type)
        }
    }

    private fun startCollecting() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier share intent when a newer one is
            // emitted.
            viewModel.shareIntent.collectLatest(shareIntentCollector(this@HomeFragment))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates through the activity's menuInflater rather than the inflater passed in.
        requireActivity().menuInflater.inflate(R.menu.home_menu, menu)
        menu.findItem(R.id.action_fvrt)
    }

    private fun showPremiumDialog() {
        val intent = Intent(context, ActivityPremium::class.java)
        intent.putExtra("fromMain", true)
        this.startActivity(intent)
    }

    /**
     * Each sort item builds a sorted list from documentList, and updateRecycler copies it back
     * into that same list; other items fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_fvrt -> showPremiumDialog()
            R.id.sortdate_asc -> updateRecycler(Sorting.sortDateAscending(documentList))
            R.id.sortdate_dsc -> updateRecycler(Sorting.sortDateDescending(documentList))
            R.id.sortname_asc -> updateRecycler(Sorting.sortNameAscending(documentList))
            R.id.sortname_dsc -> updateRecycler(Sorting.sortNameDescending(documentList))
            R.id.sortsize_asc -> updateRecycler(Sorting.sortSizeAscending(documentList))
            R.id.sortsize_dsc -> updateRecycler(Sorting.sortSizeDescending(documentList))
        }
        return super.onOptionsItemSelected(item)
    }

    //swipe to refresh in order to referesh files
    override fun onRefresh() {
        try {
            // Only a granted write permission starts a reload; otherwise the spinner is stopped at
            // once so it does not keep spinning.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Each swipe launches a new coroutine in lifecycleScope that first asks the view
                // model to refresh, then collects its files.
                lifecycleScope.launch {
                    viewModel.onRefresh()
                    viewModel.files.collectLatest(onRefreshCollector(this@HomeFragment))
                }
            } else {
                binding.swipeContainer.isRefreshing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while starting the refresh also stops the spinner.
            binding.swipeContainer.isRefreshing = false
        }

    }

    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // True after an earlier denial that did not tick "don't ask again"; the dialog
                // explains the need, and OK then asks again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setCancelable(true)
                    builder.setTitle("Permission necessary")
                    builder.setMessage("Storage permission_activity is required to access files and folders")
                    builder.setPositiveButton(
                        android.R.string.ok
                    ) { dialog, which ->
                        dialog.dismiss()
                        // The fragment's own requestPermissions is used so the answer comes back
                        // to this fragment's onRequestPermissionsResult.
                        requestPermissions(
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            MY_PERMISSIONS_REQUEST_WRITE_STORAGE
                        )
                    }
                    val alert = builder.create()
                    alert.show()
                } else {
                    requestPermissions(
                        arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE
                    )
                }
            } else allDocs()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A denial goes back through checkPermission, which asks again. An empty result (a request
        // cancelled because another one is showing) does not: asking again would be cancelled too.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) allDocs() else if (grantResults.isNotEmpty()) checkPermission()
    }

    /**
     * Inner class so it can reach the adapter and reset the fragment's actionMode and isSelected
     * fields.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.multi_share_del, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // False tells the framework the menu was not changed when the mode is invalidated.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                // Delete asks for confirmation first; Cancel only finishes the mode, and
                // onDestroyActionMode then clears the selection.
                R.id.action_delete ->
                    FancyAlertDialog.Builder(requireActivity())
                        .setTextTitle("DELETE FILES?")
                        .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                        .setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_all_docs))
                        .setNegativeColor(R.color.colorPrimary)
                        .setNegativeButtonText("Cancel")
                        .setOnNegativeClicked { v, dialog ->
                            dialog.dismiss()
                            mode.finish()
                        }
                        .setPositiveButtonText("Delete")
                        .setPositiveColor(R.color.red_color_picker)
                        .setOnPositiveClicked { view, dialog ->
                            dialog.dismiss()
                            // deleteSelectedFolders reads the selected positions before
                            // mode.finish, because finishing clears the adapter's selections.
                            deleteSelectedFolders()
                            mode.finish()
                            isSelected = false
                        }
                        .build()
                        .show()
                // Sharing leaves the action mode and selection as they are.
                R.id.action_share -> shareMultipleDocs()
                else -> return false
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Runs however the mode ends (back, Cancel, delete or the last item deselected), so
            // selection state is always cleared here.
            adapterAdapterPPTDocs.clearSelections()
            actionMode = null
            isSelected = false
        }
    } // end of actionmode callback

    /**
     * Starts the mode only when none is open. If the host is not a HomeActivity, the cast fails,
     * actionMode stays null, and the toggle below still changes the selection, but its
     * actionMode!! call throws and is caught.
     */
    fun enableActionMode(position: Int) {
        if (actionMode == null) {
            try {
                val homeActivity = requireActivity() as HomeActivity
                actionMode = homeActivity.startSupportActionMode(actionModeCallback!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        try {
            adapterAdapterPPTDocs.toggleSelection(position)
            val count = adapterAdapterPPTDocs.getSelectedItemCount()
            // Deselecting the last item finishes the mode, which clears selections and nulls
            // actionMode through onDestroyActionMode.
            if (count == 0) actionMode!!.finish()
            else {
                // For example, a count of 3 shows "3 items selected". invalidate then calls
                // onPrepareActionMode.
                actionMode!!.title = "$count items selected"
                actionMode!!.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collapses the search view to its icon, drops its focus and passes focus to the surrounding
     * layout.
     */
    override fun hDisableSearchFocus() {
        binding.searchView.isIconified = true
        binding.searchView.clearFocus()
        binding.searchViewLayout.requestFocus()
    }

    private fun deleteSelectedFolders() {
        try {
            // Positions are read now, on the caller's thread, before the coroutine starts and
            // before the action mode clears them.
            val selectedItemPositions = adapterAdapterPPTDocs.getSelectedItems()
            lifecycleScope.launch {
                deleteSelectedFoldersTask(selectedItemPositions, this@HomeFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Clears the document from the stored path lists, then deletes the file itself
    suspend fun deletePdf(position: Int) {
        val model = documentList[position]
        // Both stored path lists are read once. If either is null, no stored entry or favourite
        // flag is touched.
        val favAllFiles =DbHelper.getStringFavDocList()
        val allForSpecificView=DbHelper.getStringSpecificList()
        Timber.d("${allForSpecificView?.size}size is ")
        for (i in 0 until documentList.size) {
            // A path found in either list is removed from storage, and a favourite entry also has
            // its favourite flag cleared by id.
            if (allForSpecificView!=null && favAllFiles!= null &&(allForSpecificView.contains(model.documentPath) || favAllFiles.contains(model.documentPath))) {
                DbHelper.removeDocsPth(model.documentPath!!)
                if (model.isFavourite == true)
                    DbHelper.updateFavouriteDoc(false, model.id)
                Timber.d("path us" + documentList[i].documentPath)
            }
        }
        val file = File(model.documentPath)
        try {
            // documentList and the adapter's filtered list lose the entry only when the file
            // exists and is actually deleted. A missing file leaves both lists unchanged.
            if (file.exists()) {
                if (file.delete()) {
                    try {
                        documentList.removeAt(position)
                        adapterAdapterPPTDocs.filterList?.remove(model)
                        adapterAdapterPPTDocs.notifyDataSetChanged()
                        // An interstitial is shown only after a successful deletion.
                        ShowInterAds.showInterstitial(requireActivity())
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else PPTUtils.showToast(context, "unable to delete file")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any failure, such as a path FileProvider cannot map, is caught and nothing is shared.
     */
    private fun shareMultipleDocs() {
        try {
            val uris = ArrayList<Uri>()
            val selectedItemPositions = adapterAdapterPPTDocs.getSelectedItems()
            // Walks the selected positions from last to first, so the URIs end up in reverse of
            // the order getSelectedItems returns.
            var i = selectedItemPositions.size - 1
            while (i >= 0) {
                val p = selectedItemPositions[i]
                Timber.d("${selectedItemPositions.size}size of the selected items")
                val model = documentList[p]
                val path = model.documentPath
                // The authority is the package name plus ".provider"; for package "a.b" it is
                // "a.b.provider".
                val uri = FileProvider.getUriForFile(
                    requireContext(), requireActivity().packageName + ".provider",
                    File(path)
                )
                uris.add(uri)
                i--
            }
            shareMultiple(uris)
            adapterAdapterPPTDocs.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun shareMultiple(uris: ArrayList<Uri>) {
        val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // A wildcard type allows a mix of PDFs, slides and archives in one share.
        sendIntent.type = "*/*"
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        startActivity(Intent.createChooser(sendIntent, "Share files"))
    }

    private fun allDocs() {
        // The collector is given this fragment, and collectLatest drops its work on an older
        // emission when a newer list arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.files.collectLatest(allDocsCollector(this@HomeFragment))
        }
    }

    fun adapterNotify() {
        adapterAdapterPPTDocs.notifyDataSetChanged()
    }

    /**
     * Copies into documentList instead of swapping lists, because the adapter keeps a reference to
     * this instance.
     */
    private fun updateRecycler(list: List<PPTEntity>) {
        Timber.d("Sorted List : " + list.size)
        documentList.clear()
        documentList.addAll(list)
        // Discards cached row views so every row is bound again for the new order.
        binding.rvDocument.recycledViewPool.clear()
        adapterNotify()
    }

    override fun onClick(model: PPTEntity?) {
        // A null model is ignored; otherwise the entity goes to the view model's media store
        // update.
        model?.let { viewModel.updateMediaStore(it) }
    }

    /**
     * Does nothing while AdapterPPTDocs.isChecked is true. Office and text names go to the
     * document viewer, ".pdf" to the PDF viewer, and ".zip" or ".rar" to the archive screen. A
     * name such as "notes.rtf", or a null name, opens nothing.
     */
    fun openFiles(position: Int) {
        if (!AdapterPPTDocs.isChecked) {
            // The extension match ignores case, so "A.PDF" opens as a PDF.
            if (documentList[position].documentName?.endsWith(".txt", ignoreCase = true) == true
                || documentList[position].documentName?.endsWith(".pptx", ignoreCase = true) == true
                || documentList[position].documentName?.endsWith(".ppt", ignoreCase = true) == true
                || documentList[position].documentName?.endsWith(".xlsx", ignoreCase = true) == true
                || documentList[position].documentName?.endsWith(".xls", ignoreCase = true) == true
                || documentList[position].documentName?.endsWith(".doc", ignoreCase = true) == true
                || documentList[position].documentName?.endsWith(".docx", ignoreCase = true) == true
            ) intentForDocFiles(position)
            else if (documentList[position].documentName?.endsWith(".pdf", ignoreCase = true) == true) intentForPDFFiles(
                position
            )
            else if (documentList[position].documentName?.endsWith(".zip", ignoreCase = true) == true) intentForRarAndZipFiles(
                position,
                documentList[position]
            )
            else if (documentList[position].documentName?.endsWith(".rar", ignoreCase = true) == true) intentForRarAndZipFiles(
                position,
                documentList[position]
            )
            // Shown after every click that passes the isChecked test, even when no viewer was
            // opened.
            ShowInterAds.showInterstitial(requireActivity())
        }
    }

    private fun intentForPDFFiles(position: Int) {
        // Guards against a stale position if the list shrank after the click, for example through
        // deletion.
        if (documentList.size > position) {
            // The entity goes under "modelclasses" and the fragment's type under "type", the same
            // keys used for the other viewers.
            val intent = Intent(context, ActivityPDFViewer::class.java)
            Timber.d("Entity : " + documentList[position].id)
            intent.putExtra("modelclasses", documentList[position])
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    private fun intentForRarAndZipFiles(position: Int, model: PPTEntity) {
        // Archives also get the file path on its own under "file", alongside the entity passed in
        // by openFiles.
        if (documentList.size > position) {
            val i = Intent()
            i.setClass(requireContext(), ActivityZipAndRar::class.java)
            i.putExtra("file", documentList[position].documentPath)
            i.putExtra("modelclasses", model)
            i.putExtra("type", type)
            startActivity(i)
        }
    }

    private fun intentForDocFiles(position: Int) {
        // Same stale-position guard as for PDFs; a position past the end opens nothing.
        if (documentList.size > position) {
            val intent = Intent(context, ActivityDocumentViewer::class.java)
            intent.putExtra("modelclasses", documentList[position])
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

}
