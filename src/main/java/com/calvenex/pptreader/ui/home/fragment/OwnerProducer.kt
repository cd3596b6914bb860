package com.calvenex.pptreader.ui.home.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner] supplied by the given [ownerProducer].
 */
class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every invoke and does not cache the owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
