/*
 * Clears a document's favourite mark: looks up its stored id by name, updates the database, sets
 * the entity's flag, shows a toast and redraws the list.
 */
package com.calvenex.pptreader.ui.home.adapter

import com.calvenex.pptreader.dbppt.DbHelper
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.utilsppt.PPTUtils

class RemoveFavouriteDocument internal constructor(
    private val model: PPTEntity,
    private val docs: AdapterPPTDocs
) {
    suspend fun run() {
        // Rows listed from the MediaStore carry no row id: take the stored one.
        DbHelper.getDoc(model.documentName!!)?.let { model.id = it.id }
        // If no stored row matched the name, model.id keeps whatever value it already held.
        DbHelper.updateFavouriteDoc(false, model.id)
        model.isFavourite = false
        PPTUtils.showToast(docs.context, "Removed from favourites")
        docs.notifyDataSetChanged()
    }

}

internal suspend fun favouriteFromList(model: PPTEntity, docs: AdapterPPTDocs) = RemoveFavouriteDocument(model, docs).run()
