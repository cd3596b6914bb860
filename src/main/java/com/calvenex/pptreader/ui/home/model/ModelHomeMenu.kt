package com.calvenex.pptreader.ui.home.model

/**
 * A tile of the All-files grid: id is what AllFilesFragment matches on a tap, isAd marks a promo tile.
 */
data class ModelHomeMenu(val id: String, val title: String, val icon: Int, val isAd: Boolean)
