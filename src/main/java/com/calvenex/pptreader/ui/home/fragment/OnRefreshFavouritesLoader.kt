/*
 * Flags documentList entries whose documentName is among the stored favourite names; a null
 * favourite list flags nothing, and no redraw follows.
 */
package com.calvenex.pptreader.ui.home.fragment

import com.calvenex.pptreader.dbppt.DbHelper

internal suspend fun HomeFragment.loadOnRefreshFavourites() {
favouriteList = DbHelper.stringFavDocList()
for (j in documentList.indices) {
if (favouriteList != null) {
if (favouriteList!!.contains(documentList[j].documentName)) {
documentList[j].isFavourite = true
}
}
}
}

internal suspend fun HomeFragment.showRefreshStatus() = loadOnRefreshFavourites()
