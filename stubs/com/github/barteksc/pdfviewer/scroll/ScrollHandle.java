// Stand-in for AndroidPdfViewer (not served here; its renderer is not rebuilt): a page indicator
// that a PDFView drives.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * The library's interface also declares hide, show, hideDelayed and shown.
 */
public interface ScrollHandle {

    /** Called once a document is open: attach to pdfView. */
    void setupLayout(PDFView pdfView);

    /** Called by PDFView.recycle(): detach. */
    void destroyLayout();

    /** pageNum: one-based number of the current page. */
    void setPageNum(int pageNum);
}
