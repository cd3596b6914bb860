/*
 * Renames a document's file in its own folder, and only if the rename succeeds does it update the
 * database row, the adapter's row, the click callback and the list display. On failure it only
 * shows a toast and leaves everything else unchanged.
 */
package com.calvenex.pptreader.ui.home.adapter

import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.utilsppt.PPTUtils
import java.io.File

suspend fun AdapterPPTDocs.renameDocument(
    model: PPTEntity,
    fileName: String,
    position: Int,
    title: String
) {

    // The folder is the stored path up to its last slash, so "/storage/Docs/a.pptx" gives
    // "/storage/Docs".
    val absoluteDirectoryPath =
        model.documentPath?.let {
            it.substring(
                0,
                it.lastIndexOf("/")
            )
        }
    // The old file is rebuilt from that folder plus the stored name, so the name must match the
    // file on disk for the rename to find it.
    val file = File(absoluteDirectoryPath + "/", model.documentName!!)
    val newFile = File(absoluteDirectoryPath + "/", fileName)

    if (file.renameTo(newFile)) {
        // Rows listed from the MediaStore carry no row id: take the stored one.
        DbHelper.getDocByPath(model.documentPath!!)?.let { model.id = it.id }
        DbHelper.updateDocName(fileName, model.id)
        list!![position].documentName = fileName
        list!![position].fileTitle = title
        // The new path is the old folder joined with the new name.
        list!![position].documentPath =
            absoluteDirectoryPath + "/" + fileName
        docAdapterCallBack?.onClick(list?.get(position))
        notifyDataSetChanged()
        PPTUtils.showToast(context, "File Renamed")
    } else {

        PPTUtils.showToast(context, "File failed to rename")
    }
}
