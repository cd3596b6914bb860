/*
 * Acts as the PDFView's scroll handle: setupLayout attaches this layout at the view's top end
 * corner and keeps the PDFView, setPageNum writes each number into the single padded TextView, and
 * destroyLayout detaches it again.
 */
package com.calvenex.pptreader.utilsppt

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.ScrollHandle

/**
 * Shows the current page number at the top right of the PDFView it is set up in.
 */
class PDFScroll(context: Context) : RelativeLayout(context), ScrollHandle {

    private val textView = TextView(context)
    /**
     * Null until setupLayout runs, so a destroyLayout before that removes nothing.
     */
    private var pdfView: PDFView? = null

    init {
        textView.setPadding(16, 8, 16, 8)
        addView(textView)
    }

    override fun setupLayout(pdfView: PDFView) {
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.addRule(ALIGN_PARENT_TOP)
        params.addRule(ALIGN_PARENT_END)
        pdfView.addView(this, params)
        this.pdfView = pdfView
    }

    override fun destroyLayout() {
        pdfView?.removeView(this)
    }

    override fun setPageNum(pageNum: Int) {
        textView.text = pageNum.toString()
    }
}
