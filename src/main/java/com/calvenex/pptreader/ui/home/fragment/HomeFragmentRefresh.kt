/*
 * Replaces the fragment's document list with a refreshed result, sorts it by date ascending, and
 * rebuilds the RecyclerView adapter over that list while hiding the progress, refresh and
 * not-found indicators. onRefreshCollector wraps this in a suspend lambda taking one list, so it
 * can be passed wherever such a callback is expected.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.calvenex.pptreader.dbppt.entityppt.PPTEntity
import com.calvenex.pptreader.ui.home.adapter.AdapterPPTDocs
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting

import kotlinx.coroutines.launch

import timber.log.Timber

internal suspend fun HomeFragment.applyRefreshedDocuments(result: List<PPTEntity>?) {
    try {
        documentList.clear()
        adapterNotify()
        result?.let { refreshedList ->
            documentList.addAll(refreshedList)
        }
        if (documentList.isNotEmpty()) {
            // Sorting runs only on a non-empty list, and the sorted items are copied back into the
            // same documentList object rather than replacing the reference.
            val sortedList = Sorting.sortDateAscending(documentList)
            documentList.clear()
            documentList.addAll(sortedList)
        }
        // launch returns at once, so the views below are updated without waiting for
        // showRefreshStatus to finish.
        lifecycleScope.launch { showRefreshStatus() }

        binding.progressBar.visibility = View.GONE
        binding.swipeContainer.isRefreshing = false
        val recyclerList = documentList
        // The new adapter receives documentList itself, not a copy, and type!! throws when type is
        // null, which the catch below logs.
        adapterAdapterPPTDocs = AdapterPPTDocs(
            context = requireActivity(),
            list = recyclerList,
            isGrid = false,
            type = type!!,
            activity = requireActivity(),
            onClick = { position ->
                createItemClickListener().invoke(position)
            },
            onLongClick = { position ->
                isSelected = true
                enableActionMode(position)
            }
        )
        adapterAdapterPPTDocs.setCallback(this)
        binding.rvDocument.adapter = adapterAdapterPPTDocs
        adapterAdapterPPTDocs.hSetupCallback(this)
        binding.layoutNotfound.visibility = View.GONE
    } catch (ex: Exception) {
        Timber.e("onRefresh: $ex")
    }
}

internal fun onRefreshCollector(fragment: HomeFragment): suspend (List<PPTEntity>) -> Unit = { fragment.applyRefreshedDocuments(it) }
