/*
 * Lists documents recorded in the device's external MediaStore files table and writes edits back
 * to it. getFilesFromStorage turns a type key into file extensions and then into MIME types. It
 * scans every row, newest-added first, and keeps the rows whose MIME type matches exactly. Each
 * kept row goes through makeFile, which reads the current cursor row and formats its size and
 * modification date. updateMediaStore goes the other way, writing a PPTEntity's name, title and
 * path onto the row with its fileId; the object holds no state between calls.
 */
package com.calvenex.pptreader.ui.home.fragment.repository

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.home.fragment.modelclass.CustomPPTFile
import java.io.File
import java.text.SimpleDateFormat
import timber.log.Timber

object PPTFetcher {

    @SuppressLint("Range")
    fun getFilesFromStorage(context: Context, type: String): List<CustomPPTFile> {
        val listOfAllFiles = ArrayList<CustomPPTFile>()
        val selectionMimeType = ArrayList<String>()
        val mimeType = ArrayList<String>()
        val contentResolver: ContentResolver = context.contentResolver
        val uri: Uri = MediaStore.Files.getContentUri("external")

        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.SIZE
        )

        // Each key also pulls in its sibling format, so "pptx" matches ppt files as well; any
        // other string, even "ppt", falls to else and selects all ten extensions.
        when (type) {
            "pptx" -> {
                selectionMimeType.add("pptx")
                selectionMimeType.add("ppt")
            }

            "xlsx" -> {
                selectionMimeType.add("xls")
                selectionMimeType.add("xlsx")
            }


            "doc" -> {
                selectionMimeType.add("doc")
                selectionMimeType.add("docx")
            }

            "pdf" -> {
                selectionMimeType.add("pdf")
            }

            "zip" -> {
                selectionMimeType.add("zip")
            }
            "rar" -> {
                selectionMimeType.add("rar")
            }


            "txt" -> {
                selectionMimeType.add("txt")
            }

            else -> {
                selectionMimeType.add("xls")
                selectionMimeType.add("xlsx")
                selectionMimeType.add("pptx")
                selectionMimeType.add("ppt")
                selectionMimeType.add("doc")
                selectionMimeType.add("docx")
                selectionMimeType.add("txt")
                selectionMimeType.add("rar")
                selectionMimeType.add("pdf")
                selectionMimeType.add("zip")
            }
        }

        for (i in selectionMimeType) {
            val strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(i)
            mimeType.add(strMimeType!!)
        }


        // No selection is passed, so the whole table is read and filtering happens row by row
        // below; DATE_ADDED DESC makes the returned list newest-added first.
        val cursor = contentResolver.query(
            uri, projection, null, null,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )

        // A null cursor yields an empty list. The cursor is closed even when a row throws.
        cursor?.use {
            val typeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
            listOfAllFiles.clear()
            while (cursor.moveToNext()) {
                // Plain string equality, so a row with a null or differently cased MIME type is
                // skipped.
                if (mimeType.contains(cursor.getString(typeIndex))
                ) {
                    val customPPTFile = makeFile(cursor)

                    // Only on API 23 exactly, the display name is replaced by the path's last
                    // segment; a path with no slash gives lastIndexOf -1, so the whole path is
                    // kept.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                        val name =
                            customPPTFile.filePath?.substring(customPPTFile.filePath!!.lastIndexOf("/") + 1)
                        customPPTFile.fileName = name
                        Timber.d("File name extracted: $name")
                    }


                    Timber.d("File ID: ${customPPTFile.fileId}")

                    listOfAllFiles.add(customPPTFile)
                }
            }

        }
        return listOfAllFiles
    }

    @SuppressLint("Range")
    private fun makeFile(cursor: Cursor): CustomPPTFile {
        val id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
        val type = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
        val displayName = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
        val title = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
        val size = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
        val filePath = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)

        val docId = cursor.getLong(id)
        val fileSizeInBytes = cursor.getLong(size)
        val fileName = cursor.getString(displayName)
        val fileTitle = cursor.getString(title)
        val path = cursor.getString(filePath)
        val mimeType = cursor.getString(type)
        // The extension is derived from the MIME type, not from the name, so it can differ from
        // the file's real suffix or be null for a type the map does not know.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)

        // date
        val dateFormat = SimpleDateFormat("h:mm a dd MMMM yyyy")
        // Formatted in the device zone. The date is the file's on-disk modification time; a
        // missing file gives 0, the start of 1970.

        val file = File(path)
        val lastModDate = file.lastModified()

        val date = dateFormat.format(lastModDate)

        val customPPTFile = CustomPPTFile()
        customPPTFile.fileId = docId
        customPPTFile.filePath = path

        // convert bytes to KB / MB
        var sizeValue = fileSizeInBytes
        // Integer division truncates: 1536 bytes gives 1 KB and 3,145,728 gives 3 MB. Under 1024
        // bytes fileSize holds raw bytes.
        customPPTFile.sizeUnit = " B"
        // Boundaries are inclusive: exactly 1024 bytes becomes 1 KB and 1,048,576 becomes 1 MB;
        // there is no larger unit, so a 5 GiB file shows 5120 MB.
        if (!(sizeValue < 1024)) { // KB
            customPPTFile.sizeUnit = " KB"
            sizeValue /= 1024
            if (sizeValue >= 1024) { // MB
                customPPTFile.sizeUnit = " MB"
                sizeValue /= 1024
            }
        }

        customPPTFile.fileSize = sizeValue
        customPPTFile.fileTitle = fileTitle
        customPPTFile.fileName = fileName
        customPPTFile.mimeType = mimeType
        customPPTFile.fileExtension = ext
        customPPTFile.dateCreated = date
        return customPPTFile
    }

    /**
     * Updates the MediaStore row whose ID is the entity's fileId and throws if fileId is null; the
     * count of changed rows is only logged, so a missing row, giving 0, passes silently.
     */
    fun updateMediaStore(file: PPTEntity, context: Context) {
        val values = ContentValues().apply {
            put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.documentName)
            put(MediaStore.Files.FileColumns.TITLE, file.fileTitle)
            put(MediaStore.Files.FileColumns.DATA, file.documentPath)
        }
        val contentUri = MediaStore.Files.getContentUri("external")
        val uri: Uri = ContentUris.withAppendedId(contentUri, file.fileId!!)
        val result = context.contentResolver.update(uri, values, null, null)
        Timber.d("Result : ${result}")
    }


}
