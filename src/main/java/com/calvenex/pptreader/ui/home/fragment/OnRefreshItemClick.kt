/*
 * A tap calls enableActionMode while any item is selected; otherwise it clears isSelected and
 * calls openFiles. createItemClickListener returns one bound to this fragment.
 */
package com.calvenex.pptreader.ui.home.fragment

class OnRefreshItemClick(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (fragment.adapterAdapterPPTDocs.getSelectedItemCount() > 0) {
            fragment.enableActionMode(position)
        } else {
            fragment.isSelected = false
            fragment.openFiles(position)
        }
    }

}

internal fun HomeFragment.createItemClickListener(): (Int) -> Unit = OnRefreshItemClick(this)
