/*
 * Shows the user's favourite documents in a searchable list, opens a tapped one in the viewer that
 * matches its extension, and shares the checked ones from a contextual action bar. favouriteList
 * is the one list both the fragment and AdapterPPTDocs read. Each onResume refills it from
 * DbHelper, the sort menu reorders it in place, and the search box filters it through the
 * adapter's filter. Because positions from the adapter index straight into favouriteList, opening
 * and sharing both expect the list to be in the same order as when the row was tapped or checked.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.calvenex.pptreader.ui.home.adapter.AdapterPPTDocs
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.premium.ActivityPremium
import com.calvenex.pptreader.utilsppt.DeleteCallback
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections

/**
 * Gets row taps and search-focus requests from AdapterPPTDocs through hSetupCallback, and the
 * folderDeleted and hDisableSearchFocus overrides from the callback interfaces it implements.
 */
class FavoriteFragments : Fragment(), AdapterPPTDocs.OnClickCallBack, DeleteCallback {
    var adapterAdapterPPTDocs: AdapterPPTDocs? = null

    private var searchView: SearchView? = null
    private var layoutNotfound: LinearLayout? = null
    private var tvNotFound: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var actionModeCallback: ActionModeCallback? = null
    private var prefs: SharedPrefPPT? = null

    private var actionMode: ActionMode? = null
    /**
     * Set back to false by the second lambda passed to AdapterPPTDocs.
     */
    var isSelected = false
    private var searchViewLayout: ConstraintLayout? = null
    /**
     * Becomes true on the first change to the search text and is not reset in this class.
     */
    var isDataIsSearched = false

    var nativecontainer: FrameLayout? = null
    /**
     * The adapter gets this exact instance in onCreateView, so code here only changes it with
     * clear, addAll or sortWith and never assigns a new list after that.
     */
    private var favouriteList: MutableList<PPTEntity> = ArrayList()
    /**
     * Fixed at "all", so onResume always loads the full favourites list, and each viewer Intent
     * gets "all" as its "type" extra.
     */
    private val type = "all"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that the fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.favorite_fragments, container, false)
        actionModeCallback = ActionModeCallback()
        prefs = SharedPrefPPT(getActivity())
        searchViewLayout = view.findViewById(R.id.searchViewLayout)
        // The list is replaced before the adapter is built, so the adapter and the fragment hold
        // the same new instance.
        favouriteList = ArrayList()
        searchView = view.findViewById(R.id.searchView)
        layoutNotfound = view.findViewById(R.id.layoutNotfound)
        tvNotFound = view.findViewById(R.id.tvNotFound)
        recyclerView = view.findViewById(R.id.recycler_view)
        nativecontainer = view.findViewById(R.id.nativecontainer)
        adapterAdapterPPTDocs = AdapterPPTDocs(requireActivity(),favouriteList,
            false,
            type,
            requireActivity(),
            {
            openFiles(it)
            },
            {
               isSelected=false
            }
            ).also {
            it.hSetupCallback(this)
        }
        recyclerView?.setAdapter(adapterAdapterPPTDocs)
        recyclerView?.setLayoutManager(LinearLayoutManager(getActivity()))
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false from either listener leaves the SearchView to do its default
                // handling after the adapter filter runs.
                adapterAdapterPPTDocs?.filter?.filter(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                isDataIsSearched = true
                adapterAdapterPPTDocs?.filter?.filter(newText)
                return false
            }
        })
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        requireActivity().menuInflater.inflate(R.menu.home_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_fvrt -> {
                val intent = Intent(requireContext() , ActivityPremium::class.java)
                intent.putExtra("fromMain", true)
                startActivity(intent)
            }

            // Every Sorting branch copies the result back into favouriteList rather than assigning
            // it, so the adapter keeps seeing the same list object.
            R.id.sortsize_asc -> {
                val sortedList = Sorting.sortSizeAscending(favouriteList)
                favouriteList.clear()
                favouriteList.addAll(sortedList)
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }

            R.id.sortsize_dsc -> {
                val sortedList = Sorting.sortSizeDescending(favouriteList)
                favouriteList.clear()
                favouriteList.addAll(sortedList)
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }

            R.id.sortname_asc -> {
                val sortedList = Sorting.sortNameAscending(favouriteList)
                favouriteList.clear()
                favouriteList.addAll(sortedList)
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }

            R.id.sortname_dsc -> {
                val sortedList = Sorting.sortNameDescending(favouriteList)
                favouriteList.clear()
                favouriteList.addAll(sortedList)
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }

            // Dates are stored as text, so both date sorts parse them with this pattern and
            // compare the parsed values. A date that fails to parse compares equal to the other
            // date and keeps its place relative to it.
            R.id.sortdate_asc -> {
                val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                favouriteList.sortWith { entity1, entity2 ->
                    compareEntityDates(
                        dateFormat,
                        entity1,
                        entity2
                    )
                }
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }

            // compareEntityDatesPrintingErrors compares its arguments in reverse order, which
            // makes this sort put the newest dates first.
            R.id.sortdate_dsc -> {
                val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
                Collections.sort<PPTEntity>(favouriteList, object : Comparator<PPTEntity> {
                    override fun compare(entity1: PPTEntity?, entity2: PPTEntity?): Int {
                        return compareEntityDatesPrintingErrors(dateFormat, entity1, entity2)
                    }
                })
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }
        }
        // Returns the superclass result for every item, handled or not.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Orders entity before entity1 by parsed dateCreated, oldest first. A null entity gives 0.
     * dateCreated must be non-null because only ParseException is caught.
     */
    private fun compareEntityDates(df: DateFormat, entity: PPTEntity?, entity1: PPTEntity?): Int {
        if (entity == null || entity1 == null) {
            return 0
        }
        return try {
            df.parse(entity.dateCreated!!)!!.compareTo(df.parse(entity1.dateCreated!!))
        } catch (ex: ParseException) {
            0
        }
    }

    /**
     * Parses entity1 before entity, so for dates A earlier than B it returns a positive value when
     * called with (A, B), the reverse of compareEntityDates. Arguments that are not PPTEntity give
     * 0, and a parse error is printed and also gives 0.
     */
    private fun compareEntityDatesPrintingErrors(
        df: DateFormat,
        entity: Any?,
        entity1: Any?
    ): Int {
        if (!(entity is PPTEntity) || !(entity1 is PPTEntity)) {
            return 0
        }
        try {
            val date1 = df.parse(entity1.dateCreated!!)!!
            val date2 = df.parse(entity.dateCreated!!)!!
            return date1.compareTo(date2)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }


    override fun onResume() {
        super.onResume()
        // Runs on the fragment's lifecycleScope, so the reload is cancelled if the fragment is
        // destroyed. The list is cleared first so no favourites are left over from the previous
        // visit.
        lifecycleScope.launch {
            favouriteList.clear()
            val docFavList =
                if (type != "all") {
                 DbHelper.getSpecificDocFavList(type)
                            } else {
                DbHelper.getDocFavList()
                            }
            if (docFavList != null) {
                favouriteList.addAll(docFavList)
            }
            if (favouriteList.isEmpty()) {
                layoutNotfound?.setVisibility(View.VISIBLE)
                tvNotFound?.visibility = View.VISIBLE
                // Rows removed elsewhere leave the screen too.
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            } else {
                layoutNotfound?.setVisibility(View.GONE)
                tvNotFound?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
                adapterAdapterPPTDocs?.notifyDataSetChanged()
            }
            // A search still in the view applies to the reloaded rows.
            searchView?.query?.let { adapterAdapterPPTDocs?.filter?.filter(it) }
        }
    }

    /**
     * Hides only the not-found layout. The list and the "not found" text are left as they are.
     */
    override fun folderDeleted() {
        layoutNotfound?.setVisibility(View.GONE)
    }

    override fun hDisableSearchFocus() {
        // Collapsing the SearchView and giving focus to its parent layout moves focus off the
        // search field.
        searchView?.isIconified = true
        searchView?.clearFocus()
        searchViewLayout?.requestFocus()
    }


    /**
     * Walks the checked positions from last to first and opens one confirmation dialog for each
     * position.
     */
    private fun deleteSelectedFolders() {
        val selectedItems = adapterAdapterPPTDocs!!.getSelectedItems()
        for (i in selectedItems.indices.reversed()) {
            deleteFolder(selectedItems[i])
        }
        adapterAdapterPPTDocs?.notifyDataSetChanged()
    }

    private fun deleteFolder(position: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
        builder.setCancelable(true)
        builder.setTitle("Delete folder")
        builder.setMessage("Are you sure?")
        // The OK handler only refreshes the adapter, launched on the fragment's lifecycleScope.
        builder.setPositiveButton(android.R.string.ok,
            DialogInterface.OnClickListener { dialog, which ->
                lifecycleScope.launch {
                    adapterAdapterPPTDocs!!.notifyDataSetChanged()
                }
            }).setNegativeButton(android.R.string.cancel,
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Drives the contextual bar inflated from multi_share_del. Share and delete both act on the
     * adapter's checked positions.
     */
    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.multi_share_del, menu)

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the framework the menu was not changed after creation.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_share -> {
                    shareMultipleFiles()
                    return false
                }

                R.id.action_delete -> {
                    val builder =
                        android.app.AlertDialog.Builder(activity)
                            .setTitle("Confirm Delete")
                            .setMessage("Are you sure yout want to delete the selected folders?")
                    // Confirming runs the deletion dialogs and then closes the action mode.
                    // Cancelling closes the mode and also shows an interstitial ad.
                    builder.setPositiveButton("Delete") { dialog, which ->
                        deleteSelectedFolders()
                        mode.finish()
                    }
                    builder.setNegativeButton("Cancel") { dialogInterface, which ->
                        dialogInterface.dismiss()
                        mode.finish()
                        ShowInterAds.showInterstitial(requireActivity())
                    }.show()
                }

                else -> return false
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Drops the reference so that a later selection starts a new action mode.
            actionMode = null
        }
    }


    /**
     * Builds content Uris through FileProvider for the checked files and hands them to the share
     * chooser. Any failure, such as a null documentPath or a path outside the provider's
     * configured roots, is caught and shown as a toast.
     */
    private fun shareMultipleFiles() {
        try {
            val uris =
                ArrayList<Uri>()
            // Selected items index straight into favouriteList, so they assume the list has not
            // been reordered since selection.
            val selectedItems = adapterAdapterPPTDocs!!.getSelectedItems()
            for (i in selectedItems.indices.reversed()) {
                Timber.d(selectedItems.size.toString() + "size of the selected items")
                val documentPath = favouriteList[selectedItems[i]].documentPath
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireActivity().packageName + ".provider", File(
                        documentPath!!
                    )
                )
                uris.add(uri)
            }
            shareMultiple(uris) // Pass this list to the share dialog
            adapterAdapterPPTDocs?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
            PPTUtils.showToast(context, "unable to share files")
        }
    }

    private fun shareMultiple(uris: ArrayList<Uri>) {
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        // The wildcard MIME type lets receivers of every file type show up in the chooser.
        shareIntent.type = "*/*" // Allows sharing all types of files
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        startActivity(Intent.createChooser(shareIntent, "Share files"))
    }


    /**
     * Routes a tapped row by the lower-cased extension of its name. For example "Deck.PPTX"
     * becomes "deck.pptx" and goes to ActivityDocumentViewer. Text, PowerPoint, Excel and Word
     * files go to the document viewer, PDFs to ActivityPDFViewer, and zip or rar files to
     * ActivityZipAndRar. Nothing happens while AdapterPPTDocs.isChecked is set.
     */
    private fun openFiles(position: Int) {
        if (!AdapterPPTDocs.isChecked) {
            val documentName = favouriteList[position].documentName?.lowercase()
            // The endsWith checks are exact suffix matches, so ".ppt" is not matched by ".pptx"
            // and the order of the checks does not change which viewer is picked.
            if (documentName?.endsWith(".txt") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".pptx") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".ppt") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".xlsx") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".xls") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".doc") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".docx") == true) {
                intentForDocFiles(position)
            } else if (documentName?.endsWith(".pdf") == true) {
                intentForPDFFiles(position)
            } else if (documentName?.endsWith(".zip") == true) {
                intentForRarAndZipFiles(position, favouriteList[position])
            } else if (documentName?.endsWith(".rar") == true) {
                intentForRarAndZipFiles(position, favouriteList[position])
            }
            // Shown after every tap that is allowed through, including a name whose extension
            // matches none of the branches and opens nothing.
            ShowInterAds.showInterstitial(requireActivity())
        }
    }

    private fun intentForPDFFiles(position: Int) {
        // Each intent helper does nothing if the position is no longer inside favouriteList, which
        // can happen when the list was reloaded or filtered after the row was drawn.
        if (favouriteList.size > position) {
            val pdfIntent = Intent(context, ActivityPDFViewer::class.java)
            Timber.d("Entity : " + favouriteList[position].id)
            // Every viewer receives the whole entity under "modelclasses" together with the "type"
            // value.
            pdfIntent.putExtra("modelclasses", favouriteList[position])
            pdfIntent.putExtra("type", type)
            startActivity(pdfIntent)
        }
    }

    private fun intentForRarAndZipFiles(position: Int, model: PPTEntity) {
        if (favouriteList.size > position) {
            val rarAndZipIntent = Intent()
            rarAndZipIntent.setClass(requireContext(), ActivityZipAndRar::class.java)
            // The archive screen also gets the raw path under "file", read from favouriteList,
            // while "modelclasses" carries the model passed in by the caller.
            rarAndZipIntent.putExtra("file", favouriteList[position].documentPath)
            rarAndZipIntent.putExtra("modelclasses", model)
            rarAndZipIntent.putExtra("type", type)
            startActivity(rarAndZipIntent)
        }
    }

    private fun intentForDocFiles(position: Int) {
        if (favouriteList.size > position) {
            val docIntent = Intent(context, ActivityDocumentViewer::class.java)
            docIntent.putExtra("modelclasses", favouriteList[position])
            docIntent.putExtra("type", type)
            startActivity(docIntent)
        }
    }

}
