package com.calvenex.pptreader.ui.home.fragment

import com.calvenex.pptreader.dbppt.DbHelper

internal suspend fun HomeFragment.loadAllDocsFavourites() {
favouriteList = DbHelper.getStringFavDocList()
for (j in documentList.indices) {
    // Only ever sets the flag to true. Names not in favourites keep their current flag.
    if (favouriteList!!.contains(documentList[j].documentName)) {
        documentList[j].isFavourite = true
    }
}
// The rows may have been bound before the names came back.
adapterNotify()
}
