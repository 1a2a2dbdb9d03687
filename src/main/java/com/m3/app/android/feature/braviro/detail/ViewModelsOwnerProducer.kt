/*
 * Delegates to the fragment producer, so the detail fragment serves as the ViewModelStoreOwner.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(
    private val ownerProducer: ViewModelsFragmentProducer
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
