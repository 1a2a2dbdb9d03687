/*
 * Supplies the owner's ViewModelStore on demand. The lazy owner is resolved on the first call, not
 * at construction.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreOwnerProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
