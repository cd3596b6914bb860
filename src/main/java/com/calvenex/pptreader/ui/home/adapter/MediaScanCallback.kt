/*
 * Media scanner client whose connection and scan-completed callbacks both do nothing when invoked.
 */
package com.calvenex.pptreader.ui.home.adapter

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanCallback internal constructor() : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() = Unit

    override fun onScanCompleted(path: String, uri: Uri) = Unit
}
