/*
 * Lists document entries in a RecyclerView and runs a per-file action sheet: open, rename,
 * favourite, pin a shortcut, share, show details and delete. The adapter keeps two lists: list
 * holds every entry, while filterList holds the rows shown, which the search filter replaces. Rows
 * bind from filterList, but every click, the sheet and the selection use the entry's index in
 * list, found with indexOf. Database changes go through DbHelper inside coroutines on the main
 * dispatcher, and each change ends with notifyDataSetChanged, so every row is redrawn.
 */
package com.calvenex.pptreader.ui.home.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.home.HomeActivity
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.utilsppt.PPTUtils
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import com.geniusforapp.fancydialog.FancyAlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.text.MessageFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * list must be non-null when the adapter is built, because filterList copies it with list!!.
 * onClick and onLongClick receive an index into list, not an adapter position, so the caller can
 * read list[index] even while a search narrows the rows. activity is only handed to the
 * interstitial call after a file is opened.
 */
class AdapterPPTDocs( internal val context: Context,internal var list: MutableList<PPTEntity>? = null, private val isGrid: Boolean, private var type: String, var activity: Activity, var onClick: (Int) -> Unit, var onLongClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Set through setCallback; while it is null, a rename updates no callback.
     */
    internal var docAdapterCallBack: DocAdapterCallBack? = null

    /**
     * Starts as the very same MutableList object as list, not a copy, and stays that way until
     * publishResults assigns a new value. An empty search also returns list itself, so after the
     * search is cleared the two fields share one object again.
     */
    internal var filterList: MutableList<PPTEntity>? = list!!
    /**
     * Created once in init from the constructor context and reused for every row inflation.
     */
    private val inflater: LayoutInflater
    var prefs: SharedPrefPPT
    /**
     * Set through hSetupCallback. When it is set, it is told to drop search focus before the
     * options sheet opens; when it is null, that step is skipped.
     */
    private var hOnClickCallBack: OnClickCallBack? = null
    /**
     * Keys are indexes into list and each value is always true: toggleSelection deletes a key
     * instead of storing false. A missing key reads as not selected.
     */
    private val selectedItems = SparseBooleanArray()

    init {
        inflater = LayoutInflater.from(context)
        prefs = SharedPrefPPT(context)
    }

    /**
     * Only changes the "type" extra sent to the viewer screens. No rows are redrawn, so the new
     * value takes effect on the next open.
     */
    fun setType(type: String) {
        this.type = type
    }

    /**
     * Every row uses the same layout, whatever view type getItemViewType reports.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_ppt_docs, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * The whole bind sits in one try block. If any step throws, the stack trace is printed and the
     * row keeps whatever the recycled view last showed. With an empty filterList nothing is bound
     * at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            if (filterList!!.size > 0) {
                val holder = holder as MyViewHolder
                // position counts rows in filterList, the shown rows. It is not an index into
                // list.
                val model = filterList!![position]
                // Callers, the sheet and the selection get the row's index in list, which a search
                // does not change.
                val index = list!!.indexOf(model)

                // Tapping the star toggles the favourite state through favouriteFromList, launched
                // on the main dispatcher, with this adapter passed in so it can refresh.
                holder.iconFav.setOnClickListener {
                    CoroutineScope(Dispatchers.Main).launch {
                        favouriteFromList(model, this@AdapterPPTDocs)
                    }
                }
                // Only favourites show the star. For the others it is GONE, so the star can only
                // be tapped on rows that are already favourites.
                if (model.isFavourite == true) {
                    holder.iconFav.setImageResource(R.drawable.ic_baseline_star_ppt_24dp)
                    holder.iconFav.visibility = View.VISIBLE
                } else {
                    holder.iconFav.visibility = View.GONE
                }

                when {
                    // Checked in order, ignoring case. For example, "Deck.PPTX" gets the
                    // presentation icon. Any name that matches none of these branches, including a
                    // null name or one with no extension, falls to the PDF icon.
                    model.documentName?.endsWith(".txt", ignoreCase = true) == true -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_text_files)
                    }
                    model.documentName?.endsWith(".pptx", ignoreCase = true) == true || model.documentName?.endsWith(".ppt", ignoreCase = true) == true -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_ppt_files)
                    }
                    model.documentName?.endsWith(".xlsx", ignoreCase = true) == true || model.documentName?.endsWith(".xls", ignoreCase = true) == true -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_excel_files)
                    }
                    model.documentName?.endsWith(".doc", ignoreCase = true) == true || model.documentName?.endsWith(".docx", ignoreCase = true) == true -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_word_files)
                    }
                    model.documentName?.endsWith(".zip", ignoreCase = true) == true -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_zip_files)
                    }
                    model.documentName?.endsWith(".rar", ignoreCase = true) == true -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_rar_files)
                    }
                    else -> {
                        holder.imgDocType.setImageResource(R.drawable.icon_pdf_files)
                    }
                }
                holder.textDocName.text = model.documentName
                // The default line is size, unit, two spaces and the creation date, for example
                // "2.4 MB  <date>".
                holder.textSizeAndTime.text =
                    MessageFormat.format("{0} {1}  {2}", model.fileSize, model.sizeUnit, model.dateCreated)
                // An entry with a positive id shows the relative time from model.time, and its
                // size line drops the date. Entries with id 0 or less show an empty time text and
                // keep the date in the size line.
                if(model.id > 0){
                    holder.textTimeAgo.text = PPTUtils.getTimeAgo(model.time)
                    holder.textSizeAndTime.text =
                        MessageFormat.format("{0} {1}", model.fileSize, model.sizeUnit)
                }else{
                    holder.textTimeAgo.text = ""
                }

                holder.itemView.isEnabled = true
                // Search focus is dropped before the sheet opens. The sheet receives the list
                // index captured when this row was bound.
                holder.imgMoreOption.setOnClickListener {
                    if (hOnClickCallBack != null) {
                        hOnClickCallBack!!.hDisableSearchFocus()
                    }
                    showDocOptionsDialog(index)
                }
                holder.itemView.setOnClickListener {
                    onClick.invoke(index)
                }
                holder.itemView.setOnLongClickListener {
                    onLongClick.invoke(index)
                    true
                }

                // On API 23 and later the highlight is set as the foreground, which draws over the
                // row's own background. Older versions have no view foreground, so the highlight
                // replaces the background drawable instead.
                if (selectedItems[index, false]) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.itemView.setForeground(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    context,
                                    R.color.colorControlActivated
                                )
                            )
                        )
                    } else {
                        holder.itemView.setBackground(
                            ColorDrawable(ContextCompat.getColor(context,
                                R.color.colorControlActivated
                            ))
                        )
                    }
                } else {
                    // Unselected rows are reset to transparent explicitly. Otherwise a view that
                    // was once highlighted would keep the highlight.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.itemView.setForeground(
                            ColorDrawable(ContextCompat.getColor(context,
                                android.R.color.transparent))
                        )
                    } else {
                        holder.itemView.setBackground(
                            ColorDrawable(ContextCompat.getColor(context,
                                android.R.color.transparent))
                        )
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Counts the shown rows, so during a search this is the number of matches, not the size of
     * list.
     */
    override fun getItemCount(): Int {
        return filterList!!.size
    }

    /**
     * Looks up each child view once per holder, so binding does not call findViewById again.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgDocType: ImageView = itemView.findViewById(R.id.ivDocumentType)
        var textDocName: TextView = itemView.findViewById(R.id.tvDocumentName)
        var textTimeAgo: TextView = itemView.findViewById(R.id.tvTimeAgo)
        var textSizeAndTime: TextView = itemView.findViewById(R.id.tvSizeTime)
        var imgMoreOption: ImageView = itemView.findViewById(R.id.ivMore)
        var iconFav: ImageView = itemView.findViewById(R.id.favitem)
    }

    /**
     * Stores the callback that a rename reports to. Calling this again replaces the previous
     * callback.
     */
    fun setCallback(documentFrag: DocAdapterCallBack) {
        this.docAdapterCallBack = documentFrag
    }

    /**
     * A single-method interface, so Kotlin callers can pass a lambda that receives the affected
     * entry.
     */
    fun interface DocAdapterCallBack {
        fun onClick(model: PPTEntity?)
    }

    /**
     * Each call builds a new Filter object. All of them read list and write filterList.
     */
    override fun getFilter(): Filter {
        return object : Filter() {

            /**
             * Matching is a case-insensitive substring test on documentName, using the default
             * locale for lowercasing. For example, "rep" matches "Q1 Report.pdf" but not
             * "notes.txt". Entries with a null name never match. Matches keep the order they have
             * in list.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // Runs on a worker thread: filterList, which the UI thread reads, changes only in
                // publishResults.
                val filtered = if (constraint.isEmpty()) {
                    list
                } else {
                    // A new list is built, so list itself is never changed by a search.
                    val filteredList: MutableList<PPTEntity> = ArrayList()
                    for (row in list!!) {
                        if (row.documentName?.lowercase(Locale.getDefault())
                                ?.contains(constraint.toString().lowercase(Locale.getDefault())) == true
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Runs on the UI thread. It swaps in the new rows, then redraws everything,
                // because rows can be added and removed at any place.
                filterList = results.values as MutableList<PPTEntity>?
                notifyDataSetChanged()
            }
        }
    }

    interface OnClickCallBack {
        fun hDisableSearchFocus()
    }

    fun hSetupCallback(callBack: OnClickCallBack?) {
        hOnClickCallBack = callBack
    }

    companion object {
        /**
         * Cuts off everything from the last '.' onward. For example, "report.pdf" becomes
         * "report", "a.tar.gz" becomes "a.tar", and ".hidden" and "README" come back unchanged. A
         * null argument throws from str!!.
         */
        fun stripExtension(str: String?): String {
            // Get position of last '.'.
            val pos = str?.lastIndexOf(".") ?: -1
            // Keep the string as is unless a '.' follows the first character.
            return if (str != null && pos > 0) str.substring(0, pos) else str!!
        }

        /**
         * Exposed to Java as a plain static field of the adapter class, shared by every instance.
         */
        @JvmField
        var isChecked = false
    }

    /**
     * position is an index into list. A position at or beyond the end of list opens nothing. The
     * sheet is shown before its views are filled in. That still works because the same inflated
     * view is filled right after, on the same thread.
     */
    private fun showDocOptionsDialog(position: Int) {
        if (list!!.size <= position) {
        } else {
            // model is read once here. Every action in the sheet works on this same entry object,
            // even if list changes while the sheet is open.
            val model = list!![position]
            val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_more, null)
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(view)
            dialog.show()
            val fileName_tv = view.findViewById<TextView>(R.id.file_name)
            val type_tv = view.findViewById<TextView>(R.id.tv_type)
            val size_tv = view.findViewById<TextView>(R.id.tv_size)
            val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
            fileName_tv.text = model.documentName
            type_tv.text = model.filetype
            size_tv.text = MessageFormat.format("{0} {1}", model.fileSize, model.sizeUnit)

            val read = view.findViewById<ImageView>(R.id.iv_read)
            val rename = view.findViewById<ImageView>(R.id.iv_rename)
            val favourite = view.findViewById<ImageView>(R.id.iv_favourite)
            val shortcut = view.findViewById<ImageView>(R.id.iv_shortcut)
            val share = view.findViewById<ImageView>(R.id.iv_share)
            val delete = view.findViewById<ImageView>(R.id.iv_delete)
            val iv_details = view.findViewById<ImageView>(R.id.iv_details)
            val tv_fav = view.findViewById<TextView>(R.id.tv_favourite)
            val readLayout = view.findViewById<ConstraintLayout>(R.id.tvRead)
            val renameLayout = view.findViewById<ConstraintLayout>(R.id.rename)
            val favouriteLayout = view.findViewById<ConstraintLayout>(R.id.favourite)
            val shortcutLayout = view.findViewById<ConstraintLayout>(R.id.tvshortcut)
            val shareLayout = view.findViewById<ConstraintLayout>(R.id.share)
            val deleteLayout = view.findViewById<ConstraintLayout>(R.id.delete)
            val detailsLayout = view.findViewById<ConstraintLayout>(R.id.details)

            // The label is only replaced for favourites. Other entries keep the text from the
            // layout.
            if(model.isFavourite == true){
                tv_fav.text = "Remove From Favourite"
            }

            // These branches only tint the sheet's icons by file type. ".ppt" files and any other
            // extension match no branch and keep the layout's default icons.
            if (model.documentName?.endsWith(".doc", ignoreCase = true) == true || model.documentName?.endsWith(".docx", ignoreCase = true) == true) {
                ivIcon.setImageResource(R.drawable.icon_word_files)
                read.setImageResource(R.drawable.ic_baseline_read_word_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_word_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_word_24dp)
                share.setImageResource(R.drawable.ic_baseline_share_word_24dp)
                iv_details.setImageResource(R.drawable.ic_baseline_info_word_24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_word)
                favourite.setImageResource(R.drawable.ic_star_worddocs_24dp)
            }else if(model.documentName?.endsWith(".pdf", ignoreCase = true) == true){
                ivIcon.setImageResource(R.drawable.icon_pdf_files)
                read.setImageResource(R.drawable.ic_baseline_read_pdf_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_pdf_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_pdf_24dp)
                share.setImageResource(R.drawable.ic_baseline_share_pdf_24dp)
                iv_details.setImageResource(R.drawable.ic_baseline_info_pdf_24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_pdf)
                favourite.setImageResource(R.drawable.ic_star_pdfdocs_24dp)
            }else if(model.documentName?.endsWith(".zip", ignoreCase = true) == true){
                ivIcon.setImageResource(R.drawable.icon_zip_files)
                read.setImageResource(R.drawable.ic_baseline_read_zip_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_zip_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_zip_24dp)
                share.setImageResource(R.drawable.ic_baseline_share_zip_24dp)
                iv_details.setImageResource(R.drawable.ic_baseline_info_zip_24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_zip)
                favourite.setImageResource(R.drawable.ic_star_zipdocs_24dp)
            }else if(model.documentName?.endsWith(".rar", ignoreCase = true) == true){
                ivIcon.setImageResource(R.drawable.icon_rar_files)
                read.setImageResource(R.drawable.ic_baseline_read_rar_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_rar_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_rar_24dp)
                share.setImageResource(R.drawable.ic_baseline_share_rar_24dp)
                iv_details.setImageResource(R.drawable.ic_baseline_info_rar_24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_docs)
                favourite.setImageResource(R.drawable.ic_star_rardocs_24dp)
            }else if(model.documentName?.endsWith(".txt", ignoreCase = true) == true){
                ivIcon.setImageResource(R.drawable.icon_text_files)
                read.setImageResource(R.drawable.ic_baseline_read_text_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_txt_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_txt_24dp)
                share.setImageResource(R.drawable.ic_baseline_share_txt_24dp)
                iv_details.setImageResource(R.drawable.ic_baseline_info_txt_24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_txt)
                favourite.setImageResource(R.drawable.ic_star_textdocs_24dp)
            }else if (model.documentName?.endsWith(".xlsx", ignoreCase = true) == true || model.documentName?.endsWith(".xls", ignoreCase = true) == true){
                ivIcon.setImageResource(R.drawable.icon_excel_files)
                read.setImageResource(R.drawable.ic_baseline_read_excel_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_excel_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_excel_24dp)
                share.setImageResource(R.drawable.ic_share_baseline_excel_24dp)
                iv_details.setImageResource(R.drawable.ic_infobaseline__excel__24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_excel)
                favourite.setImageResource(R.drawable.ic_star_exceldocs_24dp)
            }else if(model.documentName?.endsWith(".pptx", ignoreCase = true) == true){
                ivIcon.setImageResource(R.drawable.icon_ppt_files)
                read.setImageResource(R.drawable.ic_baseline_read_ppt_24dp)
                delete.setImageResource(R.drawable.ic_baseline_delete_ppt_24dp)
                rename.setImageResource(R.drawable.ic_baseline_edit_ppt_24dp)
                share.setImageResource(R.drawable.ic_baseline_share_ppt_24dp)
                iv_details.setImageResource(R.drawable.ic_baseline_info_ppt_24dp)
                shortcut.setImageResource(R.drawable.ic_shortcut_ppt)
                favourite.setImageResource(R.drawable.ic_star_pptdocs_24dp)
            }



            // The sheet closes first, then the screen is chosen by extension. Any other extension
            // opens nothing, but the interstitial call still runs after every tap on Read.
            readLayout.setOnClickListener {
                dialog.dismiss()
                if (model.documentName?.endsWith(".txt", ignoreCase = true) == true ||
                    model.documentName?.endsWith(".pptx", ignoreCase = true) == true ||
                    model.documentName?.endsWith(".ppt", ignoreCase = true) == true ||
                    model.documentName?.endsWith(".xlsx", ignoreCase = true) == true ||
                    model.documentName?.endsWith(".xls", ignoreCase = true) == true ||
                    model.documentName?.endsWith(".doc", ignoreCase = true) == true ||
                    model.documentName?.endsWith(".docx", ignoreCase = true) == true
                ) {
                    intentForDocFiles(position)
                } else if (model.documentName?.endsWith(".pdf", ignoreCase = true) == true) {
                    intentForPDFFiles(position)
                } else if (model.documentName?.endsWith(".zip", ignoreCase = true) == true || model.documentName?.endsWith(".rar", ignoreCase = true) == true) {
                    intentForRarAndZipFiles(position, model)
                }
                ShowInterAds.showInterstitial(activity)

            }

            // The zip and rar tests have no leading dot. A name such as "backup_zip" therefore
            // gets an archive shortcut. Anything that matches no test gets a PDF shortcut. The
            // sheet closes only after the request is made.
            shortcutLayout.setOnClickListener{
                if (model.documentName?.endsWith(".doc", ignoreCase = true) == true || model.documentName?.endsWith(".docx", ignoreCase = true) == true) {

                    wordShortcut(position)
                } else if (model.documentName?.endsWith(".pptx", ignoreCase = true) == true || model.documentName?.endsWith(".ppt", ignoreCase = true) == true) {
                    powerpointShortcut(position)
                } else if (model.documentName?.endsWith(".xls", ignoreCase = true) == true || model.documentName?.endsWith(".xlsx", ignoreCase = true) == true) {
                    excelShortcut(position)
                }else if (model.documentName?.endsWith(".txt", ignoreCase = true) == true) {
                    textShortcut(position)
                }else if (model.documentName?.endsWith("zip", ignoreCase = true) == true) {
                    zipFileShortcut(position)
                }else if (model.documentName?.endsWith("rar", ignoreCase = true) == true) {
                    rarFileShortcut(position)
                }else{
                    pdfShortcut(position)
                }
                dialog.dismiss()
            }

            // The sheet is closed before the confirmation dialog opens, so only one dialog is on
            // screen at a time.
            deleteLayout.setOnClickListener{
                dialog.dismiss()
                delDialog(position)
            }

            //rename the file
            renameLayout.setOnClickListener {
                dialog.dismiss()
                renameDialog(position)
            }
            // The content URI authority is the package name plus ".provider", and it must match a
            // FileProvider declared in the manifest. FileProvider throws for paths outside its
            // configured roots, and the !! on a null path throws too. Both are caught below, and
            // then nothing is shared.
            shareLayout.setOnClickListener {
                dialog.dismiss()
                val shareIntent = Intent(Intent.ACTION_SEND)
                try {
                    val fileUri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        File(model.documentPath!!)
                    )
                    // A generic binary MIME type is sent for every file type, so the chooser
                    // offers apps that accept any stream.
                    shareIntent.type = "application/octet-stream"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                    context.startActivity(Intent.createChooser(shareIntent, "Share File"))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            detailsLayout.setOnClickListener {
                dialog.dismiss()
                infoDialog(position)
            }
            // Unlike the other actions, this one leaves the sheet open and hands it over;
            // hFavouriteUnFavourite dismisses it once the change is saved.
            favouriteLayout.setOnClickListener { hFavouriteUnFavourite(position, model, dialog) }
        }
    }

    /**
     * The stored row is looked up by documentName, not by path. If a row is found, its id is
     * copied onto model and its time is refreshed. If not, the entry is inserted and gets the
     * returned id. Either way the entry has an id before its favourite flag is written. The flag
     * is then flipped, both in the database and on model. Because model is the object from list,
     * the flipped flag shows up on the next redraw.
     */
    private fun hFavouriteUnFavourite(
        position: Int,
        model: PPTEntity,
        mBottomSheetDialog: BottomSheetDialog
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val modelFav = list!![position]
            val dbModel = DbHelper.getDoc(modelFav.documentName!!)
            if (dbModel != null) {
                // Rows listed from the MediaStore carry no row id: take the stored one.
                model.id = dbModel.id
                val time = System.currentTimeMillis()
                DbHelper.updateTime(time, model.id)
            } else {
                // Both this line and the insert below read the same object: the caller passes in
                // list[position], so list!![position] and model are the same entry. The new time
                // is stored as part of the inserted row.
                list!![position].time = System.currentTimeMillis()
                // A null insert result leaves model.id unchanged.
                DbHelper.insertDocs(model)?.let { model.id = it.toInt() }
            }
            if (model.isFavourite != true) {
                DbHelper.updateFavouriteDoc(true, model.id)
                model.isFavourite = true
                PPTUtils.showToast(context, "Added to favourites")
                mBottomSheetDialog.dismiss()
                notifyDataSetChanged()
            } else {
                DbHelper.updateFavouriteDoc(false, model.id)
                model.isFavourite = false
                mBottomSheetDialog.dismiss()
                PPTUtils.showToast(context, "Removed from favourites")
                notifyDataSetChanged()
            }
        }


    }

    /**
     * Returns the parent directory of the path. For example, "/a/b/c.pdf" gives "/a/b", and a bare
     * "c.pdf" gives null. A null argument throws.
     */
    fun getPath(str: String?): String? {
        val file = File(str!!)
        return file.parent
    }

    /**
     * list?.get throws for an out-of-range position rather than returning null, so the null check
     * only covers a null list. The dialog cannot be cancelled by Back or by touching outside it,
     * so the user has to pick Rename or Cancel. The soft keyboard is forced open when the dialog
     * opens.
     */
    private fun renameDialog(position: Int) {
        if (list?.get(position) == null) {
        } else {
            val model = list!![position]
            val alertDialog = AlertDialog.Builder(context)
            val li = (context as AppCompatActivity).layoutInflater
            val view = li.inflate(R.layout.rename_dialog, null)
            alertDialog.setView(view)
            alertDialog.setCancelable(false)
            val etFileName = view.findViewById<EditText>(R.id.etFileNewName)
            // The field is pre-filled with the current name minus its extension, and the extension
            // is added back on Rename.
            etFileName.setText(stripExtension(model.documentName))
            etFileName.requestFocus()
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            alertDialog.setPositiveButton(
                "Rename"
            ) { dialogInterface, i ->
                try {
                    // Trims characters with codes 32 or below from both ends: p1 moves forward
                    // past the leading ones, then p2 moves back past the trailing ones. For
                    // example, "  ab " ends with p1=2 and p2=3, which gives "ab". The trimmed text
                    // only decides whether the name is blank. The name passed on is the text as
                    // typed.
                    val newString = StringBuilder()
                    var p1 = 0
                    var p2 = etFileName.text.toString().length - 1
                    var value = 0
                    while (p1 <= p2) {
                        val down = etFileName.text.toString()[if (value == 0) p1 else p2].code
                            .toFloat() <= 32f
                        if (value == 0) {
                            if (!down) {
                                value = 1
                            } else {
                                p1++
                            }
                        } else {
                            if (!down) {
                                break
                            }
                            p2--
                        }
                    }
                    // For all-blank input, p1 runs past p2, so this gives subSequence(len, len),
                    // which is empty. For empty input, p2 is -1 and the loop is skipped, which
                    // gives subSequence(0, 0). Both cases show the "Enter File Name" toast.
                    newString.append(etFileName.text.toString().subSequence(p1, p2 + 1).toString())
                    if (newString.toString() == "") {
                        PPTUtils.showToast(context, "Enter File Name")
                    } else {
                        var rename = etFileName.text.toString()
                        // title keeps the typed name without the appended extension, alongside the
                        // full new name.
                        val title = etFileName.text.toString()
                        // The old name's extension is appended to the typed text. For example,
                        // typing "notes" for "old.pdf" gives "notes.pdf". ".doc" cannot match a
                        // ".docx" name, and ".xls" cannot match ".xlsx", so the order is harmless.
                        // An old name with any other extension gets nothing appended.
                        if (model.documentName?.endsWith(".pdf", ignoreCase = true) == true) {
                            rename += ".pdf"
                        } else if (model.documentName?.endsWith(".doc", ignoreCase = true) == true) {
                            rename += ".doc"
                        } else if (model.documentName?.endsWith(".docx", ignoreCase = true) == true) {
                            rename += ".docx"
                        } else if (model.documentName?.endsWith(".ppt", ignoreCase = true) == true) {
                            rename += ".ppt"
                        } else if (model.documentName?.endsWith(".pptx", ignoreCase = true) == true) {
                            rename += ".pptx"
                        } else if (model.documentName?.endsWith(".txt", ignoreCase = true) == true) {
                            rename += ".txt"
                        } else if (model.documentName?.endsWith(".zip", ignoreCase = true) == true) {
                            rename += ".zip"
                        } else if (model.documentName?.endsWith(".rar", ignoreCase = true) == true) {
                            rename += ".rar"
                        } else if (model.documentName?.endsWith(".xls", ignoreCase = true) == true) {
                            rename += ".xls"
                        } else if (model.documentName?.endsWith(".xlsx", ignoreCase = true) == true) {
                            rename += ".xlsx"
                        }
                        // renameDocument receives the entry, the full new name, the list index and
                        // the typed title. The rename itself runs inside this coroutine, after the
                        // dialog has returned.
                        CoroutineScope(Dispatchers.Main).launch {
                            renameDocument(
                                model,
                                rename,
                                position,
                                title
                            )
                        }
                    }
                    // Toggles the keyboard a second time, which hides it if the forced show left
                    // it open. The catch block does the same, so a failed rename still closes it.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                } catch (e: Exception) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }
            }
            alertDialog.setNegativeButton("Cancel") { dialogInterface, i ->
                dialogInterface.cancel()
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
            val dialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Any exception is swallowed, including an out-of-range position, and then no dialog appears.
     * File name and full name show the same value, and the date shown as the modification date is
     * the creation date field.
     */
    private fun infoDialog(position: Int) {
        try {
            if (list?.get(position) == null) {
            } else {
                val model = list!![position]
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(context)
                val li = (context as AppCompatActivity).layoutInflater
                val view: View? = li.inflate(R.layout.info_dialog, null)
                alertDialog.setView(view)
                val tvFileName = view!!.findViewById<TextView>(R.id.tvFileName)
                val tvFullName = view.findViewById<TextView>(R.id.tvFullName)
                val tvPath = view.findViewById<TextView>(R.id.tvPath)
                val tvModificationDate = view.findViewById<TextView>(R.id.tvModificationDate)
                val tvSize = view.findViewById<TextView>(R.id.tvSize)
                tvFileName.text = model.documentName
                tvFullName.text = model.documentName
                tvPath.text = model.documentPath
                tvModificationDate.text = model.dateCreated
                tvSize.text = MessageFormat.format("{0} {1}", model.fileSize, model.sizeUnit)
                val dialog: AlertDialog = alertDialog.create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * The whole entity goes in the "modelclasses" extra, and the current type value goes in
     * "type".
     */
    private fun intentForPDFFiles(position: Int) {
        // Guards against a position past the end of list, which can shrink after deletion.
        if (list!!.size > position) {
            val intent = Intent(context, ActivityPDFViewer::class.java)
            Timber.d("Entity : " + list!![position].id)
            intent.putExtra("modelclasses", list!![position])
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * The archive screen gets the path read from list[position] as "file", and the entity passed
     * by the caller as "modelclasses". The two come from different sources, so they only agree
     * when list has not changed since the sheet read model.
     */
    private fun intentForRarAndZipFiles(
        position: Int,
        model: PPTEntity
    ) {
        if (list!!.size > position) {
            val intent = Intent()
            intent.setClass(context, ActivityZipAndRar::class.java)
            // The archive screen gets the file path from list and the entity passed in by the
            // caller.
            intent.putExtra("file", list!![position].documentPath)
            intent.putExtra("modelclasses", model)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Each branch shows the same confirmation dialog with a different icon and color. Every Delete
     * button runs deleteDocument with the position captured here. A null list gives a null model,
     * and that case falls to the generic dialog at the end. list.get still throws for an
     * out-of-range position.
     */
    private fun delDialog(position: Int) {
        val model = list?.get(position)
        if (model?.documentName?.endsWith(".doc", ignoreCase = true) == true || model?.documentName?.endsWith(".docx", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_word_files))
                .setNegativeColor(R.color.wordcolor)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.wordcolor)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        } else if (model?.documentName?.endsWith(".pdf", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_pdf_files))
                .setNegativeColor(R.color.pdfcolor)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.pdfcolor)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        } else if (model?.documentName?.endsWith(".zip", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_zip_files))
                .setNegativeColor(R.color.zipcolor)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.zipcolor)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        } else if (model?.documentName?.endsWith(".rar", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_rar_files))
                .setNegativeColor(R.color.rarcolor)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.rarcolor)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        } else if (model?.documentName?.endsWith(".txt", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_text_files))
                .setNegativeColor(R.color.textcolor)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.textcolor)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        }  else if (model?.documentName?.endsWith(".xlsx", ignoreCase = true) == true || model?.documentName?.endsWith(".xls", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_excel_files))
                .setNegativeColor(R.color.excelcolor)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.excelcolor)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        } else if (model?.documentName?.endsWith(".pptx", ignoreCase = true) == true || model?.documentName?.endsWith(".ppt", ignoreCase = true) == true) {
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_ppt_files))
                .setNegativeColor(R.color.colorPrimary)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.colorPrimary)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        }else {
            // Covers every name that none of the branches above match, including a null name and a
            // null entry.
            FancyAlertDialog.Builder(context)
                .setTextTitle("DELETE FILES?")
                .setBody("ARE YOU SURE YOU WANT TO DELETE THE SELECTED FILES?")
                .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_all_docs))
                .setNegativeColor(R.color.wordcolordark)
                .setNegativeButtonText("Cancel")
                .setOnNegativeClicked { view: View?, dialog: Dialog ->
                    dialog.dismiss()
                }
                .setPositiveButtonText("Delete")
                .setPositiveColor(R.color.wordcolordark)
                .setOnPositiveClicked { view: View?, dialog: Dialog ->
                    try {
                        dialog.dismiss()
                        CoroutineScope(Dispatchers.Main).launch {
                            deleteDocument(position)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .build()
                .show()
        }
    }

    /**
     * Handles text, presentation, spreadsheet and word files. Like the other open methods, it does
     * nothing for a position beyond the end of list.
     */
    private fun intentForDocFiles(position: Int) {
        if (list!!.size > position) {
            val intent = Intent(context, ActivityDocumentViewer::class.java)
            intent.putExtra("modelclasses", list!![position])
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * The stored path entries are removed only when both path lists load non-null and one of them
     * holds this entry's path; a favourite entry is also unflagged. The file is then deleted from
     * storage. After that the database row and the list entry are removed, whether the file was
     * missing, deleted or failed to delete.
     */
    internal suspend fun deleteDocument(position: Int) {
        // A null list or null entry ends the delete silently.
        val model = list?.get(position) ?: return
        val path1 = DbHelper.getStringFavDocList()
        val path = DbHelper.getStringSpecificList()
        Timber.d(path?.size.toString() + "size is ")
        for (i in 0 until list!!.size) {
            if (path != null && path1 != null) {
                if (path.contains(model.documentPath)
                    || path1.contains(model.documentPath)
                ) {
                    DbHelper.removeDocsPth(model.documentPath!!)
                    if (model.isFavourite == true) {
                        DbHelper.updateFavouriteDoc(false, model.id)
                    }
                    Timber.d("path us" + list!![i].documentPath)
                }
            }
        }
        // A null documentPath throws here, before the try block, so the suspend call fails instead
        // of printing a stack trace.
        val file = File(model.documentPath!!)
        try {
            if (file.exists()) {
                if (file.delete()) {
                    try {
                        // Scanning the path after a successful delete lets the media store drop
                        // its record of the file. The same path is listed twice, and the PDF MIME
                        // type is sent for every file type.
                        MediaScannerConnection.scanFile(
                            context, arrayOf(
                                model.documentPath, model.documentPath
                            ), arrayOf("application/pdf"),
                            MediaScannerConnection.OnScanCompletedListener { _, _ -> }
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // The file stays on disk, but the row is still removed from the database and
                    // from the list below.
                    PPTUtils.showToast(context, "unable to delete file")
                }
            }
            DbHelper.removeDocs(model.id)
            try {
                // The row also leaves the search results shown, if a search is on.
                list!!.removeAt(position)
                filterList!!.remove(model)
                notifyDataSetChanged()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pins a launcher shortcut that opens HomeActivity with the file path as its data. Uri.parse
     * on a plain path gives a URI with no scheme. The normalizing setter lowercases the MIME type
     * and any scheme. The "Id" plus current-millis string is a new shortcut id on each request.
     * The success toast appears as soon as the request is made, before the launcher asks the user,
     * and also when the name is null and no request is sent.
     */
    private fun wordShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/msword")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_word_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Follows the same steps as wordShortcut, with the PDF MIME type and icon. It is also the
     * fallback for every name that the other shortcut branches do not match.
     */
    private fun pdfShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/pdf")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_pdf_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Follows the same steps as wordShortcut, with a plain-text MIME type and the text icon.
     */
    private fun textShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "text/plain")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_text_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Follows the same steps as wordShortcut, with the zip MIME type and icon.
     */
    private fun zipFileShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/zip")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_zip_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Follows the same steps as wordShortcut, with the MIME type "application/rar" and the rar
     * icon.
     */
    private fun rarFileShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/rar")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_rar_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Follows the same steps as wordShortcut, with the presentation MIME type and icon, for both
     * .ppt and .pptx names.
     */
    private fun powerpointShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/vnd.ms-powerpoint")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_ppt_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Follows the same steps as wordShortcut, with the spreadsheet MIME type and icon, for both
     * .xls and .xlsx names.
     */
    private fun excelShortcut(position: Int) {
        val model = list!![position]
        val uri = Uri.parse(model.documentPath)
        val documentName = model.documentName
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

            //creating intent which will be launch on click short cut icon on the home launcher
            val intent = Intent(context, HomeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.setDataAndTypeAndNormalize(uri, "application/vnd.ms-excel")
            val id = "Id" + System.currentTimeMillis()
            var shortcutInfo: ShortcutInfoCompat? = null
            if (documentName != null) {
                shortcutInfo = ShortcutInfoCompat.Builder(context, id)
                    .setIntent(intent)
                    .setShortLabel(documentName)
                    .setIcon(IconCompat.createWithResource(context, R.drawable.icon_excel_files))
                    .build()
            }
            if (shortcutInfo != null) {
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
            PPTUtils.showToast(context, "shortcut added to home screen")
        } else {
            Toast.makeText(
                context,
                "launcher does not support short cut icon",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Flips one entry's selection. For example, toggling 3 twice leaves it unselected with no key
     * stored.
     */
    fun toggleSelection(pos: Int) {
        if (selectedItems[pos, false]) {
            selectedItems.delete(pos)
        } else {
            selectedItems.put(pos, true)
        }
        // pos indexes list, not the rows shown during a search: every row is redrawn.
        notifyDataSetChanged()
    }

    /**
     * Drops every selection and redraws, so every highlight is cleared at once.
     */
    fun clearSelections() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Only selected entries are stored, so this is the number of selected entries.
     */
    fun getSelectedItemCount(): Int {
        return selectedItems.size()
    }

    /**
     * Positions come back in ascending order, since SparseBooleanArray keeps its keys sorted. The
     * keys are indexes in list, not document ids.
     */
    fun getSelectedItems(): List<Int> {
        val items = ArrayList<Int>(selectedItems.size())
        for (i in 0 until selectedItems.size()) {
            items.add(selectedItems.keyAt(i))
        }
        return items
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the position
     * it was created for. Every new position inflates a fresh row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
