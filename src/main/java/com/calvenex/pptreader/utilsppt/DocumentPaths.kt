package com.calvenex.pptreader.utilsppt

import android.content.Context
import android.net.Uri
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer

/**
 * The file path behind a VIEW intent's Uri, or null when it has none.
 */
object DocumentPaths {
    fun getFilePath(uri: Uri?, context: Context): String? =
        uri?.let { ActivityPDFViewer.getDocumentPath(context, it) }
}
