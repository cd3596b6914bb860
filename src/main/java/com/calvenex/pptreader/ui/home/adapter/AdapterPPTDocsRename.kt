package com.calvenex.pptreader.ui.home.adapter

import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.utilsppt.PPTUtils
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun AdapterPPTDocs.renameDocument(
    model: PPTEntity,
    fileName: Ref.ObjectRef<String>,
    position: Int,
    title: String
) {

    val getAbsoluteDirectoryPath = Ref.ObjectRef<String>()
    getAbsoluteDirectoryPath.element = model.documentPath
    // Drops the last path segment, so "/sdcard/Docs/a.pptx" becomes "/sdcard/Docs". If the path
    // has no "/", lastIndexOf returns -1 and substring throws.
    getAbsoluteDirectoryPath.element =
        getAbsoluteDirectoryPath.element?.let {
            it.substring(
                0,
                it.lastIndexOf("/")
            )
        }
    val file = File(getAbsoluteDirectoryPath.element + "/", model.documentName!!)
    val newFile = File(getAbsoluteDirectoryPath.element + "/", fileName.element)

    // The database and the list entry change only when the rename on disk succeeds. On failure
    // nothing is updated and only a toast is shown.
    if (file.renameTo(newFile)) {
        // Rows listed from the MediaStore carry no row id: take the stored one.
        DbHelper.getDocByPath(model.documentPath!!)?.let { model.id = it.id }
        DbHelper.updateDocName(fileName.element, model.id)
        list!![position].documentName = fileName.element
        list!![position].fileTitle = title
        list!![position].documentPath =
            getAbsoluteDirectoryPath.element + "/" + fileName.element
        docAdapterCallBack?.onClick(list?.get(position))
        notifyDataSetChanged()
        PPTUtils.showToast(context, "File Renamed")
    } else {

        PPTUtils.showToast(context, "File failed to rename")
    }
}
