package com.calvenex.pptreader.ui.home.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Extracts a [ViewModelStore] from the receiving [ViewModelStoreOwner] delegate.
 */
class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    /**
     * Reading value creates the lazy owner on the first call and reuses it after that.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
