/*
 * Opens the system share chooser for a given intent, with a suspend-lambda wrapper for callers.
 */
package com.calvenex.pptreader.ui.home.fragment

import android.content.Intent

internal suspend fun HomeFragment.shareIntent(shareIntent: Intent) {
    startActivity(Intent.createChooser(shareIntent, "Share files"))
}

internal fun shareIntentCollector(fragment: HomeFragment): suspend (Intent) -> Unit = { fragment.shareIntent(it) }
