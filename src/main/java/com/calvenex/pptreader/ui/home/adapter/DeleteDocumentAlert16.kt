/*
 * Captures an adapter and row position; run deletes that row's document.
 */
package com.calvenex.pptreader.ui.home.adapter

class DeleteDocumentAlert16 internal constructor(
    private val docs: AdapterPPTDocs,
    private val position: Int
) {
    suspend fun run() {
        docs.deleteDocument(position)
    }

}
