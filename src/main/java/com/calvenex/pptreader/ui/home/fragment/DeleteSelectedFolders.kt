package com.calvenex.pptreader.ui.home.fragment

import timber.log.Timber

internal suspend fun HomeFragment.deleteSelectedFolders(list: MutableList<Int>) {
// Walk from the last selected position down to the first
for (position in list.size - 1 downTo 0) {
    Timber.d("${list.size}size of the selected items")
    deletePdf(
      list[position]
    )
}
// One full refresh after all deletions, not one per item.
adapterAdapterPPTDocs.notifyDataSetChanged()
}

internal suspend fun deleteSelectedFoldersTask(list: List<Int>, fragment: HomeFragment) = fragment.deleteSelectedFolders(list.toMutableList())
