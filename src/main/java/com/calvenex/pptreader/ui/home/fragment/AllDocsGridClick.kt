/*
 * With any selected item a grid tap goes to enableActionMode; otherwise isSelected is cleared and
 * openFiles opens that position.
 */
package com.calvenex.pptreader.ui.home.fragment

class AllDocsGridClick(private val fragment: HomeFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        if (fragment.adapterAdapterPPTDocs.getSelectedItemCount() > 0) {
            fragment.enableActionMode(position)
        } else {
            fragment.isSelected = false
            fragment.openFiles(position)
        }
    }

}
