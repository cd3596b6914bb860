/*
 * A list long press sets isSelected, then passes its position to enableActionMode.
 */
package com.calvenex.pptreader.ui.home.fragment

class AllDocsListLongClick(private val fragment: HomeFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        fragment.isSelected = true
        fragment.enableActionMode(position)
    }
}
