/*
 * Turns a possibly null Uri into a path through ActivityPDFViewer.getDocumentPath, giving null
 * both for a null Uri and for any exception that call throws.
 */
package com.calvenex.pptreader.utilsppt

import android.content.Context
import android.net.Uri
import com.calvenex.pptreader.ui.pdf.ActivityPDFViewer

/**
 * The file path behind a VIEW intent's Uri, or null when it has none (also for document ids
 * getDocumentPath cannot read, such as the downloads provider's "msf:12").
 */
object DocumentPaths {
    fun getFilePath(uri: Uri?, context: Context): String? =
        uri?.let { runCatching { ActivityPDFViewer.getDocumentPath(context, it) }.getOrNull() }
}
