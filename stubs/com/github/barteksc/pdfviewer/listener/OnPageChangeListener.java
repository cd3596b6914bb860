// Stand-in for AndroidPdfViewer (not served here; its renderer is not rebuilt): hears the current
// page of a PDFView change.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** page: zero-based current page; pageCount: pages in the document. */
    void onPageChanged(int page, int pageCount);
}
