/*
 * Shows stored document records as a searchable, sortable list that is reloaded through DbHelper
 * each time the fragment resumes, and opens a tapped record in a viewer chosen by its file
 * extension. The fragment and AdapterPPTDocs are built around one mutable list. The load, the sort
 * menu and deletions all change that same list object in place and then tell the adapter to
 * redraw. A long press starts a contextual action mode, and while any row is selected, taps toggle
 * selection instead of opening. The mode's menu shares or deletes the selected files. onCreateView
 * must run before onResume, since getlist writes to the views it looks up.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.home.adapter.AdapterPPTDocs
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.geniusforapp.fancydialog.FancyAlertDialog

import java.io.File

import kotlinx.coroutines.launch

import timber.log.Timber

class RecentFragment : Fragment(), AdapterPPTDocs.OnClickCallBack {
    var adapterPPT: AdapterPPTDocs? = null
    private var rvRecent: RecyclerView? = null

    private var actionMode: ActionMode? = null
    private lateinit var actionModeCallback: ActionModeCallback
    /**
     * Fixed at "all", so getlist always takes the getAllDocs branch and every viewer intent gets
     * "all" as its "type" extra.
     */
    private val type = "all"
    private var tvNotFound: TextView? = null
    private var layoutNotFound: LinearLayout? = null
    private var searchView: SearchView? = null
    private var searchViewLayout: ConstraintLayout? = null
    /**
     * Set true on the first query change and not reset anywhere in this class.
     */
    var isDataIsSearched = false
    var isSelected = false
    /**
     * Handed to AdapterPPTDocs in onCreateView; after that it is only cleared and refilled, never
     * reassigned, so sorts and reloads act on the very object the adapter was given.
     */
    var list = mutableListOf<PPTEntity>()
    private var prefs: SharedPrefPPT? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment, so the sort menu would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.recent_fragment, container, false)
        actionModeCallback = ActionModeCallback()
        prefs= SharedPrefPPT(activity)
        searchViewLayout = view.findViewById(R.id.searchViewLayout)


        // A fresh list is made before the adapter is built, so each new view's adapter and the
        // fragment start from the same empty object, which getlist fills on resume.
        list = mutableListOf()

        searchView = view.findViewById(R.id.searchView)


        rvRecent = view.findViewById(R.id.rvRecent)
        rvRecent?.setHasFixedSize(true)

        adapterPPT = AdapterPPTDocs(
            requireActivity(),
            list,
            false,
            type,
            requireActivity(),
            {
                // A tap while any row is selected toggles that row rather than opening it; the !!
                // throws if the adapter is null.
                if (adapterPPT?.getSelectedItemCount()!! > 0) {
                    enableActionMode(it)
                } else {
                    isSelected = false
                    openFiles(it)
                }
            },
            {
                // A long press always enters selection mode, starting the action mode if needed
                // and toggling the pressed row.
                isSelected = true
                enableActionMode(it)
            }
        )
        adapterPPT?.hSetupCallback(this)

        if (rvRecent != null) {
            rvRecent!!.adapter = adapterPPT
        }


        if (rvRecent != null) rvRecent!!.layoutManager = LinearLayoutManager(activity)

        tvNotFound = view.findViewById(R.id.tvNotFound)

        layoutNotFound = view.findViewById(R.id.layoutNotfound)



        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener{

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves the SearchView to its default submit handling after
                // filtering.
                adapterPPT?.filter?.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke re-filters at once.
                isDataIsSearched = true
                adapterPPT?.filter?.filter(newText)
                return false
            }
        })

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates with the activity's menuInflater rather than the inflater passed in; the sort
        // and premium items come from home_menu.
        requireActivity().menuInflater.inflate(R.menu.home_menu, menu);

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.sortdate_asc -> {
                // Each sort case builds a sorted result, then clears and refills list in place so
                // the object given to the adapter stays the one shown. The recycled view pool is
                // emptied before the full redraw so no old row views are reused.
                val sortedByDateAscending = Sorting.sortDateAscending(list)
                list.clear()
                list.addAll(sortedByDateAscending)
                rvRecent?.recycledViewPool?.clear()
                adapterPPT?.notifyDataSetChanged()
            }
            R.id.sortdate_dsc -> {
                val sortedByDate = Sorting.sortDateDescending(list)
                list.clear()
                list.addAll(sortedByDate)
               rvRecent?.recycledViewPool?.clear()
                adapterPPT?.notifyDataSetChanged()
            }
            R.id.sortname_asc -> {
                val sortedByNameAsc = Sorting.sortNameAscending(list)
                list.clear()
                list.addAll(sortedByNameAsc)
                rvRecent?.recycledViewPool?.clear()
                adapterPPT?.notifyDataSetChanged()
            }
            R.id.sortname_dsc -> {
                val sortedByNameDesc = Sorting.sortNameDescending(list)
                list.clear()
                list.addAll(sortedByNameDesc)
                rvRecent?.recycledViewPool?.clear()
                adapterPPT?.notifyDataSetChanged()
            }
            R.id.sortsize_asc -> {
                val sortedBySizeAsc = Sorting.sortSizeAscending(list)
                list.clear()
                list.addAll(sortedBySizeAsc)
                rvRecent?.recycledViewPool?.clear()
                adapterPPT?.notifyDataSetChanged()
            }
            R.id.sortsize_dsc -> {
                val sortedBySizeDesc = Sorting.sortSizeDescending(list)
                list.clear()
                list.addAll(sortedBySizeDesc)
                rvRecent?.recycledViewPool?.clear()
                adapterPPT?.notifyDataSetChanged()
            }
            // Opens the premium screen with the "fromMain" extra set to true.
            R.id.action_fvrt -> {
                startActivity(
                    Intent(
                        requireContext(),
                        ActivityPremium::class.java
                    ).putExtra("fromMain", true)
                )
            }
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun getlist() {
        // Launched on the fragment's lifecycle scope, so the load is cancelled if the fragment is
        // destroyed before it ends.
        lifecycleScope.launch {

            if (type != "all") {
                DbHelper.getSpecificList(type)?.let { list.addAll(it) }
            } else {
                // With type "all", the list is cleared before refilling, so repeated resumes do
                // not duplicate rows; a null result leaves the previous rows in place.
                DbHelper.getAllDocs()?.let {
                    list.clear()
                    list.addAll(it)
                }

            }
            // An empty result hides the list and shows the not-found layout and text; the !! means
            // the views from onCreateView must already exist.
            if (list.size > 0) {
                layoutNotFound!!.visibility = View.GONE
                rvRecent?.visibility = View.VISIBLE
            } else {
                layoutNotFound!!.visibility = View.VISIBLE
                rvRecent?.visibility = View.GONE
                tvNotFound!!.visibility = View.VISIBLE
            }
            adapterPPT?.notifyDataSetChanged()
            // A search still in the view applies to the reloaded rows.
            searchView?.query?.let { adapterPPT?.filter?.filter(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up records added or removed while another screen was in
        // front.
        getlist()
    }


    private fun enableActionMode(position: Int) {
        // Only one action mode is started, and later calls reuse it. If the host is not a
        // HomeActivity, the cast throws, the error is printed and actionMode stays null.
        if (actionMode == null) {
            try {
                actionMode =
                    (requireActivity() as HomeActivity).startSupportActionMode(actionModeCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs even if starting the mode failed.
        toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        try {
            adapterPPT?.toggleSelection(position)
            val count: Int? = adapterPPT?.getSelectedItemCount()

            // Dropping to zero selections finishes the mode, which runs onDestroyActionMode and
            // clears actionMode. Otherwise the title shows the count; for example, three selected
            // rows give "3 items selected". With actionMode null, the !! throws and the exception
            // is only printed.
            if (count == 0) {
                actionMode!!.finish()
            } else {
                actionMode!!.title = "$count items selected"
                actionMode!!.invalidate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hDisableSearchFocus() {
        // Collapses the search view to its icon and moves focus to the surrounding layout, taking
        // it away from the query field.
        searchView?.isIconified = true
        searchView?.clearFocus()
        searchViewLayout?.requestFocus()
    }



    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.multi_share_del, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false reports that the menu was not changed when the mode is invalidated.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                // Sharing leaves the action mode and selection open; only the delete dialog's
                // buttons finish it.
                R.id.action_share -> {
                    shareMultipleFiles()
                    return true
                }
                R.id.action_delete -> {
                    FancyAlertDialog.Builder(requireActivity())
                        .setTextTitle("DELETE FILES?")
                        .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                        .setImageDrawable(context?.let {
                            ContextCompat.getDrawable(
                                it, R.drawable.icon_all_docs
                            )
                        })
                        .setNegativeColor(R.color.colorPrimary)
                        .setNegativeButtonText("Cancel")
                        .setOnNegativeClicked { _, dialog ->
                            dialog.dismiss()
                            // Cancelling ends the mode too, which clears the selection.
                            mode.finish()
                        }
                        .setPositiveButtonText("Delete")
                        .setPositiveColor(R.color.red_color_picker)
                        .setOnPositiveClicked { _, _ ->
                            try {
                                // Both branches delete, so premium status does not change the
                                // outcome; prefs must already be set, as onCreateView does.
                                if (!prefs!!.isPremium()) {
                                    deleteSelectedFolders()
                                } else{
                                    deleteSelectedFolders()
                                }
                                // Finishing comes after the delete on purpose. onDestroyActionMode
                                // clears the adapter's selections, and deleteSelectedFolders has
                                // already read the selected positions and each entity before this
                                // line.
                                mode.finish()
                                isSelected = false
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        .build()
                        .show()
                    return true
                }
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Clearing actionMode here lets the next long press start a new mode.
            adapterPPT?.clearSelections()
            actionMode = null
            isSelected = false
        }
    }

    private fun deleteSelectedFolders() {
        try {
            val selectedItems = adapterPPT?.getSelectedItems()
            // Each deletePdf reads its entry before any removal and removes that entry, not an
            // index, so the order in which their coroutines end does not matter.
            for (i in selectedItems!!.indices.reversed()) {
                // Logs the selection count once per selected item.
                Timber.d("${selectedItems.size}size of the selected items")
                deletePdf(selectedItems[i])
            }
            // Redraws right away, and each deletePdf coroutine redraws again when it removes its
            // entry.
            adapterPPT?.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deletePdf(position: Int) {
        // The entity is read by position before the coroutine starts, so later removals cannot
        // shift which record this call deletes.
        val entityPpt = list[position]
        val path = entityPpt.documentPath
        val file = File(path!!)
        try {

            lifecycleScope.launch {
                // A missing file is skipped silently, and a failed delete shows a toast. In both
                // cases, as after a successful delete, the record is still removed through
                // DbHelper.removeDocs and from both lists.
                if (file.exists()) {
                    if (file.delete()) {
                        try {
                            // The media scanner is told about the deleted path, and its completion
                            // callback does nothing. Then an interstitial is requested, once per
                            // deleted file.
                            MediaScannerConnection.scanFile(
                                context, arrayOf(path, path),
                                arrayOf("application/pdf")
                            ) { _, _ ->

                            }
                            ShowInterAds.showInterstitial(requireActivity())
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        PPTUtils.showToast(context, "unable to delete file")
                    }
                }
                DbHelper.removeDocs(entityPpt.id)
                // Removes the first element equal to the entity from list and from the adapter's
                // filterList, so a filtered view also loses the row.
                list.remove(entityPpt)
                adapterPPT?.filterList?.remove(entityPpt)
                adapterPPT?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun shareMultipleFiles() {
        try {
            val files = ArrayList<Uri>()
            val selectedItems = adapterPPT?.getSelectedItems()
            // Positions are walked from last to first, so the URIs end up in reverse order of
            // getSelectedItems. Each path becomes a content URI under the "<package>.provider"
            // authority. FileProvider throws for a file outside its configured paths; that lands
            // in the catch, shows the toast, and nothing is shared.
            for (i in selectedItems!!.indices.reversed()) {
                Timber.d("${selectedItems.size}size of the selected items")
                val path = list[selectedItems[i]].documentPath
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "${requireActivity().packageName}.provider",
                    File(path!!)
                )

                files.add(uri)

            }
            shareMultiple(files)

            adapterPPT?.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
            PPTUtils.showToast(context, "unable to share files")
        }
    }


    private fun shareMultiple(files: ArrayList<Uri>) {
        val intent =
            Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "*/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        startActivity(Intent.createChooser(intent, "Share files"))
    }


    private fun openFiles(pos: Int) {
        // While AdapterPPTDocs.isChecked is true, a tap opens nothing and shows no ad.
        if (!AdapterPPTDocs.isChecked) {
            when {
                // Matching ignores case. A name with no listed extension opens nothing, though
                // the interstitial still runs.
                list[pos].documentName?.endsWith(".txt", ignoreCase = true) == true
                        || list[pos].documentName?.endsWith(".pptx", ignoreCase = true) == true
                        || list[pos].documentName?.endsWith(".ppt", ignoreCase = true) == true
                        || list[pos].documentName?.endsWith(".xlsx", ignoreCase = true) == true
                        || list[pos].documentName?.endsWith(".xls", ignoreCase = true) == true
                        || list[pos].documentName?.endsWith(".doc", ignoreCase = true) == true
                        || list[pos].documentName?.endsWith(".docx", ignoreCase = true) == true -> {
                    // For example, "Deck.PPTX" matches ".pptx" and goes to the document viewer,
                    // "notes.PDF" goes to the PDF viewer and "a.rar" goes to the archive screen.
                    intentForDocFiles(pos)
                }
                list[pos].documentName?.endsWith(".pdf", ignoreCase = true) == true -> {
                    intentForPDFFiles(pos)
                }
                list[pos].documentName?.endsWith(".zip", ignoreCase = true) == true  ||
                        list[pos].documentName?.endsWith(".rar", ignoreCase = true) == true-> {
                    intentForRarAndZipFiles(pos, list[pos])
                }
            }
            ShowInterAds.showInterstitial(requireActivity())
        }
    }

    private fun intentForPDFFiles(pos: Int) {
        // Each intent helper checks only the upper bound, so a position past the end of list does
        // nothing.
        if (list.size > pos) {
            val intent = Intent(context, ActivityPDFViewer::class.java)
            Timber.d("Entity : " + list[pos].id)
            // The entity travels as the "modelclasses" extra, with type under "type".
            intent.putExtra("modelclasses", list[pos])
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    private fun intentForRarAndZipFiles(pos: Int, ppt: PPTEntity) {
        if (list.size > pos) {
            val intent = Intent()
            intent.setClass(requireContext(), ActivityZipAndRar::class.java)
            // The archive screen also gets the path on its own as "file", alongside the entity
            // passed in by openFiles.
            intent.putExtra("file", list[pos].documentPath)
            intent.putExtra("modelclasses", ppt)
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    private fun intentForDocFiles(pos: Int) {
        if (list.size > pos) {
            val intent = Intent(context, ActivityDocumentViewer::class.java)
            intent.putExtra("modelclasses", list[pos])
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }


}
