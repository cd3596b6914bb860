/*
 * Lists the entries of an archive folder as RecyclerView rows, giving each an icon and a size or
 * item count, and opens the tapped entry. setDataList replaces the backing list and rebinds every
 * row; onBindViewHolder picks the icon from the folder flag or the file extension and sends
 * clicks, by extension, to one of the intent helpers below. The PDF and document helpers rebuild
 * the shared fileDocList from the whole list and send the entry at the clicked position. Zip and
 * rar clicks refresh a stored time through DbHelper before opening ActivityZipAndRar, and folder
 * clicks call back into the host activity.
 */
package com.calvenex.pptreader.ui.archieves.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calvenex.pptreader.R
import com.calvenex.pptreader.adutilsppt.ShowInterAds
import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.docviewer.ActivityDocumentViewer
import com.calvenex.pptreader.ui.archieves.ActivityZipAndRar
import com.calvenex.pptreader.ui.archieves.model.TypesModel
import com.calvenex.pptreader.ui.archieves.model.ZipRarModel
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer
import com.calvenex.pptreader.ui.viewer.ActivityPreviewImage

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The activity is the context for inflating rows, Glide loads, string lookups, toasts and every
 * startActivity call, so every screen opened from a row starts from this activity.
 */
class FilesItemAdapter(
    private val activity: Activity
) : RecyclerView.Adapter<FilesItemAdapter.ViewHolder>() {

    /**
     * Backs getItemCount and every position used by the click helpers; setDataList swaps the
     * reference rather than copying the list's contents.
     */
    private var fileInfoZipRarModelList: List<ZipRarModel> = ArrayList()
    /**
     * Scratch list that intentForPDFFiles and docFilesIntent clear and refill on each click, then
     * index with the clicked position.
     */
    private val fileDocList: MutableList<PPTEntity> = ArrayList()
    /**
     * Viewer kind for the last document click, kept between clicks; docFilesIntent is only reached
     * for the seven extensions its when covers, so each call sets it before it is sent.
     */
    private var type: String? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.item_arch_files, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = fileInfoZipRarModelList[position]

        // This drawable is only applied to folders; both folder states share one icon, and any
        // other fileTypes value falls back to the unknown-file icon.
        val image = when (model.fileTypes) {
            TypesModel.folderFull -> {
                R.drawable.ic_baseline_folder_24dp
            }
            TypesModel.folderEmpty -> {
                R.drawable.ic_baseline_folder_24dp
            }

            else -> {
                R.drawable.icon_unknown_files
            }
        }
        // Each branch sets the icon explicitly, so a recycled holder never keeps the previous
        // row's image; for images and videos Glide loads the file itself from filePath as the
        // thumbnail.
        if (!model.isFolder) {
            // Matching ignores case, so "SCAN.PDF" gets the PDF icon.
            if (model.fileName.endsWith(".txt", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_text_files)
            } else if (model.fileName.endsWith(".pptx", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_ppt_files)
            } else if (model.fileName.endsWith(".ppt", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_ppt_files)
            } else if (model.fileName.endsWith(".xlsx", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_excel_files)
            } else if (model.fileName.endsWith(".xls", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_excel_files)
            } else if (model.fileName.endsWith(".doc", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_word_files)
            } else if (model.fileName.endsWith(".docx", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_word_files)
            } else if (model.fileName.endsWith(".pdf", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_pdf_files)
            } else if (model.fileName.endsWith(".zip", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_zip_files)
            } else if (model.fileName.endsWith(".rar", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.icon_rar_files)
            } else if (model.fileName.endsWith(".jpg", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".jpeg", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".png", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".JPG")) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".mkv", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".mp4", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".3gp", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".mov", ignoreCase = true)) {
                Glide.with(activity).load(model.filePath).into(holder.imageView)
            } else if (model.fileName.endsWith(".mp3", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            } else if (model.fileName.endsWith(".wav", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            } else if (model.fileName.endsWith(".aac", ignoreCase = true)) {
                holder.imageView.setImageResource(R.drawable.iconmp3)
            } else {
                holder.imageView.setImageResource(R.drawable.icon_unknown_files)
            }
        } else {
            holder.imageView.setImageResource(image)
        }
        // Folders show their count through the R.string.items format, while files show a readable
        // size from Formatter, such as a value in kB or MB for a 1,536,000-byte file.
        if (model.isFolder) {
            holder.filesCount.text = activity.getString(R.string.items, model.filesCount)
        } else {
            holder.filesCount.text =
                Formatter.formatFileSize(activity, model.fileSize)
        }
        // The tag carries the bound model, so code holding only the row view can reach its data.
        holder.itemView.tag = model
        holder.filename.text = model.fileName
        // The listener captures position at bind time. Extensions are tested before isFolder, so a
        // folder named "backup.zip" takes the zip route and only entries matching no extension
        // reach the folder branch.
        holder.parent.setOnClickListener {

            if (model.fileName.endsWith(".txt", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".pptx", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".ppt", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".xlsx", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".xls", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".doc", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".docx", ignoreCase = true)) {
                docFilesIntent(position)
            } else if (model.fileName.endsWith(".pdf", ignoreCase = true)) {
                intentForPDFFiles(position)
            } else if (model.fileName.endsWith(".zip", ignoreCase = true)) {
                // intentForRarAndZipFiles is a suspend function, so each click starts a new
                // coroutine on the main dispatcher to call it; the scope is created per click and
                // is not tied to the activity.
                CoroutineScope(Dispatchers.Main).launch {
                    intentForRarAndZipFiles(position)
                }
            } else if (model.fileName.endsWith(".rar", ignoreCase = true)) {
                CoroutineScope(Dispatchers.Main).launch {
                    intentForRarAndZipFiles(position)
                }
            } else if (model.fileName.endsWith(".jpg", ignoreCase = true)) {
                intentForImages(position)
            } else if (model.fileName.endsWith(".jpeg", ignoreCase = true)) {
                intentForImages(position)
            } else if (model.fileName.endsWith(".png", ignoreCase = true)) {
                intentForImages(position)
            } else if (model.fileName.endsWith(".JPG")) {
                intentForImages(position)
            } else if (model.fileName.endsWith(".mp3", ignoreCase = true)) {
                audioFilesIntent(model.filePath)
            } else if (model.fileName.endsWith(".wav", ignoreCase = true)) {
                audioFilesIntent(model.filePath)
            } else if (model.fileName.endsWith(".aac", ignoreCase = true)) {
                audioFilesIntent(model.filePath)
            } else if (model.fileName.endsWith(".mkv", ignoreCase = true)) {
                intentForVideos(model.filePath)
            } else if (model.fileName.endsWith(".mp4", ignoreCase = true)) {
                intentForVideos(model.filePath)
            } else if (model.fileName.endsWith(".3gp", ignoreCase = true)) {
                intentForVideos(model.filePath)
            } else if (model.fileName.endsWith(".mov", ignoreCase = true)) {
                intentForVideos(model.filePath)
            } else if (model.isFolder) {
                (activity as ActivityZipAndRar).infoLoadFilePath(model.filePath)
            } else {
                // Reached for unlisted file types, for example "notes.odt", which is not a folder.
                Toast.makeText(activity, "Unable to open this file", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun intentForVideos(filePath: String) {
        // Other apps get a content Uri with read access: a file Uri would throw on Android 7+.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // The authority packageName + ".provider" must match a FileProvider declared by the app
        // whose paths cover the file, otherwise getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(filePath)), "video/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
        ShowInterAds.showInterstitial(activity)
    }

    /**
     * Images open in the app's own preview screen, with path and name sent as plain string extras.
     */
    private fun intentForImages(position: Int) {
        val intent = Intent(activity, ActivityPreviewImage::class.java)
        intent.putExtra("imagePath", fileInfoZipRarModelList[position].filePath)
        intent.putExtra("imgname", fileInfoZipRarModelList[position].fileName)
        activity.startActivity(intent)
        ShowInterAds.showInterstitial(activity)
    }

    override fun getItemCount(): Int {
        return fileInfoZipRarModelList.size
    }

    /**
     * No diffing is done, and notifyDataSetChanged rebinds every visible row, so one call per new
     * list is enough.
     */
    fun setDataList(dataList: List<ZipRarModel>) {
        fileInfoZipRarModelList = dataList
        notifyDataSetChanged()
    }

    /**
     * The four views are looked up once per holder from item_arch_files and reused across binds.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.file_item_icon)
        var filename: TextView = itemView.findViewById(R.id.file_item_name)
        var parent: CardView = itemView.findViewById(R.id.file)
        var filesCount: TextView = itemView.findViewById(R.id.file_sub_count)

    }

    private fun intentForPDFFiles(position: Int) {
        // The size check keeps a stale position from a click after the list shrank from indexing
        // past the end.
        if (fileInfoZipRarModelList.size > position && fileInfoZipRarModelList[position] != null) {
            fileDocList.clear()

            // An entity is built for every row, not only the clicked one, so fileDocList[position]
            // below lines up with the clicked model as long as each pass adds exactly one entity.
            for (doc: ZipRarModel in fileInfoZipRarModelList) {
                val docEntity = PPTEntity()
                docEntity.documentPath = doc.filePath
                docEntity.documentName = doc.fileName
                val file = File(doc.filePath)
                if (Uri.fromFile(file) != null) {
                    // Whole kilobytes: a 512,000-byte file gives 500 and is marked "Kb"; at 1024
                    // KB or more fileSize stays in kilobytes and sizeUnit keeps whatever value
                    // PPTEntity starts with.
                    val size = file.length() / 1024
                    docEntity.fileSize = size
                    Timber.d("" + size)
                    if (size < 1024) {
                        docEntity.sizeUnit = "Kb"
                    }
                } else {
                    docEntity.sizeUnit = "MB"
                }
                fileDocList.add(docEntity)
            }

            val intent = Intent(activity, ActivityPDFViewer::class.java)
            // putExtra only accepts a PPTEntity here if the class is Serializable or Parcelable.
            intent.putExtra("modelclasses", fileDocList[position])
            intent.putExtra("type", "pdf")
            activity.startActivity(intent)
            ShowInterAds.showInterstitial(activity)
        }
    }

    private fun audioFilesIntent(filePath: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(filePath)), "audio/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
        ShowInterAds.showInterstitial(activity)
    }

    /**
     * Only the clicked entry is wrapped here; runs on the main dispatcher from the click listener.
     */
    private suspend fun intentForRarAndZipFiles(position: Int) {
        if (fileInfoZipRarModelList.size > position && fileInfoZipRarModelList[position] != null) {
            val docEntity = PPTEntity()
            docEntity.documentPath = fileInfoZipRarModelList[position].filePath
            docEntity.documentName = fileInfoZipRarModelList[position].fileName
            val file = File(fileInfoZipRarModelList[position].filePath)
            if (Uri.fromFile(file) != null) {
                // A 2,097,152-byte archive gives 2048 KB, which is not below 1024, so fileSize
                // stays 2048 and sizeUnit is left unset by this code.
                val size = file.length() / 1024
                docEntity.fileSize = size
                if (size < 1024) {
                    docEntity.sizeUnit = "Kb"
                }
            } else {
                docEntity.sizeUnit = "MB"
            }
            // docEntity was just built here and has no row id: the stored row's time is updated.
            val docSelected = DbHelper.getDocByPath(docEntity.documentPath!!)
            // When no stored row has this path, nothing is updated and the archive still opens.
            docSelected?.let { DbHelper.updateTime(System.currentTimeMillis(), it.id) }
            val intent = Intent(activity, ActivityZipAndRar::class.java)
            intent.putExtra("modelclasses", docEntity)
            // This repeats the class already given to the Intent constructor, so the target is
            // unchanged.
            intent.setClass(activity, ActivityZipAndRar::class.java)
            // The entity, the type "all" and the raw path and name are all sent, so the archive
            // screen gets the file both as an entity and as plain strings.
            intent.putExtra("type", "all")
            intent.putExtra("file", fileInfoZipRarModelList[position].filePath)
            intent.putExtra("filename", fileInfoZipRarModelList[position].fileName)
            activity.startActivity(intent)
            ShowInterAds.showInterstitial(activity)
        }
    }

    /**
     * Used for text, Word, PowerPoint and Excel files; like intentForPDFFiles it rebuilds
     * fileDocList for the whole list and sends the clicked entry.
     */
    private fun docFilesIntent(position: Int) {
        if (fileInfoZipRarModelList.size > position && fileInfoZipRarModelList[position] != null) {
            fileDocList.clear()

            for (doc: ZipRarModel in fileInfoZipRarModelList) {
                val docEntity = PPTEntity()
                docEntity.documentPath = doc.filePath
                docEntity.documentName = doc.fileName

                // The viewer type follows the clicked file
                if (doc === fileInfoZipRarModelList[position]) {
                    when {
                        doc.fileName.endsWith(".doc", ignoreCase = true) -> {
                            type = "doc"
                        }
                        doc.fileName.endsWith(".docx", ignoreCase = true) -> {
                            type = "doc"
                        }
                        doc.fileName.endsWith(".txt", ignoreCase = true) -> {
                            type = "txt"
                        }
                        doc.fileName.endsWith(".ppt", ignoreCase = true) -> {
                            type = "pptx"
                        }
                        doc.fileName.endsWith(".pptx", ignoreCase = true) -> {
                            type = "pptx"
                        }
                        doc.fileName.endsWith(".xls", ignoreCase = true) -> {
                            type = "xlsx"
                        }
                        doc.fileName.endsWith(".xlsx", ignoreCase = true) -> {
                            type = "xlsx"
                        }
                    }
                }

                val file = File(doc.filePath)
                if (Uri.fromFile(file) != null) {
                    // Whole kilobytes, e.g. 1,536,000 bytes gives 1500, which is not below 1024
                    // and is stored as 1 MB.
                    val size = file.length() / 1024
                    docEntity.fileSize = size
                    Timber.d("" + size)
                    if (size < 1024) {
                        docEntity.sizeUnit = "Kb"
                    } else {
                        // Integer division drops the remainder, so 2047 KB becomes 1 MB and 2048
                        // KB becomes 2 MB.
                        docEntity.fileSize = size / 1024
                        docEntity.sizeUnit = "MB"
                    }
                    // Entities are only added inside this branch, so fileDocList[position] matches
                    // the clicked row only while every earlier row was added too.
                    fileDocList.add(docEntity)

                }
            }


            val intent = Intent()
            intent.setClass(activity, ActivityDocumentViewer::class.java)
            // type carries the kind set in the loop above, for example "pptx" for both .ppt and
            // .pptx files.
            intent.putExtra("type", type)
            intent.putExtra("modelclasses", fileDocList[position])
            activity.startActivity(intent)
            ShowInterAds.showInterstitial(activity)
        }
    }


}
