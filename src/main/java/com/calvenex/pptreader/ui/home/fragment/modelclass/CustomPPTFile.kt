/*
 * Mutable record of one found document, every field nullable; fileSize holds the scaled number and
 * sizeUnit its unit, such as 3 with " MB".
 */
package com.calvenex.pptreader.ui.home.fragment.modelclass

data class CustomPPTFile(
    var fileId: Long? = null,
    var fileSize: Long? = null,
    var fileName: String? = null,
    var fileTitle: String? = null,
    var filePath: String? = null,
    var mimeType: String? = null,
    var fileExtension: String? = null,
    var sizeInKb: Long? = null,
    var sizeUnit: String? = null,
    var dateCreated: String? = null
)
