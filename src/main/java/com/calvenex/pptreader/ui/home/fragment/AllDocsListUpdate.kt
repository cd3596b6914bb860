/*
 * Rebuilds the document RecyclerView from each list it receives. A non-empty list replaces
 * documentList, shows the list and starts the favourite load. It then installs a new
 * AdapterPPTDocs with a two-column grid or a linear layout, plus the matching click handlers. A
 * null or empty list shows the not-found layout and hides the progress bar, leaving documentList
 * and the adapter as they were. allDocsCollector wraps this as a suspend callback.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.home.adapter.AdapterPPTDocs
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun HomeFragment.updateAllDocsList(list: List<PPTEntity>?) {
Timber.d("doc list lisze ${list?.size}")
// Null and empty lists both take the else branch, so an empty result never clears the previously
// shown documents.
if (!(list.isNullOrEmpty())) {
    // Replaced in place, so the same list object is shared by the adapter built below and by the
    // favourite loader launched next.
    documentList.clear()
    documentList.addAll(list)
    binding.rvDocument.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE
    binding.layoutNotfound.visibility = View.GONE
    // Favourite flags are set in a coroutine, so the adapter may bind items before they are
    // marked; the loader redraws them then.
    lifecycleScope.launch {
        loadAllDocsFavourites()
    }
    if (isGrid) {
        binding.rvDocument.layoutManager = GridLayoutManager(activity, 2)
        adapterAdapterPPTDocs = requireActivity().let {
            AdapterPPTDocs(
                it,
                documentList,
                true,
                type!!,
                requireActivity(),
                AllDocsGridClick(this),
                AllDocsGridLongClick(this)
            )
        }
        adapterAdapterPPTDocs.setCallback(this)
        binding.rvDocument.adapter = adapterAdapterPPTDocs
        adapterAdapterPPTDocs.hSetupCallback(this)
    } else {
        binding.rvDocument.layoutManager = LinearLayoutManager(activity)
        adapterAdapterPPTDocs = requireActivity().let {
            AdapterPPTDocs(
                it,
                documentList,
                false,
                type!!,
                requireActivity(),
                AllDocsListClick(this),
                AllDocsListLongClick(this)
            )
        }
        adapterAdapterPPTDocs.setCallback(this)
        adapterAdapterPPTDocs.hSetupCallback(this)
        binding.rvDocument.adapter = adapterAdapterPPTDocs
    }
    binding.layoutNotfound.visibility = View.GONE
} else {
    binding.layoutNotfound.visibility = View.VISIBLE
    binding.progressBar.visibility = View.GONE
}
}

/**
 * Takes a non-null list and forwards it unchanged, so a collector can pass this lambda directly.
 */
internal fun allDocsCollector(fragment: HomeFragment): suspend (List<PPTEntity>) -> Unit = { fragment.updateAllDocsList(it) }
