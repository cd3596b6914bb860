// Stand-in for AndroidPdfViewer's PDFView (not served here; its renderer is not rebuilt): it opens
// the file with Apache PDFBox to learn the page count and tracks the current page, but draws no
// page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;

/**
 * Holds one document at a time. Configurator.load() replaces the previous document: it counts the
 * pages synchronously, then (when the file could be read and has pages) sets up the scroll handle
 * and, as the real viewer reports its first page once loading is done, makes page 0 current once
 * the screen is shown: posted to the main looper, after this view is attached to its window.
 * Making a page current reports onPageChanged(page, pageCount) and setPageNum(page + 1) to the
 * scroll handle.
 */
public class PDFView extends RelativeLayout {

    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Makes page (zero-based) current; a page outside 0..pageCount-1 is ignored. */
    public void jumpTo(int page) {
        // Here an out-of-range page is dropped. The library instead clamps it to the first or last
        // page and shows that page.
        if (page < 0 || page >= pageCount) {
            return;
        }
        currentPage = page;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
    }

    /** Zero-based current page; 0 when no document is open. */
    public int getCurrentPage() {
        return currentPage;
    }

    /** Pages of the open document; 0 when none is open or it could not be read. */
    public int getPageCount() {
        return pageCount;
    }

    /** Closes the document: the scroll handle (if any) is detached and all state is cleared. */
    public void recycle() {
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
        }
        scrollHandle = null;
        onPageChangeListener = null;
        pageCount = 0;
        currentPage = 0;
    }

    private void open(File file, OnPageChangeListener listener, ScrollHandle handle) {
        recycle();
        int pages = PdfPages.count(file);
        if (pages <= 0) {
            return;
        }
        pageCount = pages;
        onPageChangeListener = listener;
        scrollHandle = handle;
        if (handle != null) {
            handle.setupLayout(this);
        }
        post(() -> jumpTo(0));
    }

    /** Collects the options for one file; load() opens it in this PDFView. */
    public class Configurator {

        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private ScrollHandle scrollHandle;
        private boolean enableSwipe = true;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            this.scrollHandle = handle;
            return this;
        }

        /** Kept for the callers; there are no drawn pages to swipe. */
        public Configurator enableSwipe(boolean enable) {
            this.enableSwipe = enable;
            return this;
        }

        /** Kept for the callers; there are no drawn pages to space (dp between pages). */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            open(file, onPageChangeListener, scrollHandle);
        }
    }
}
