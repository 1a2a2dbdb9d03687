package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner].
 */
private class BraviRoDetailFragmentOwnerStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> by({ ownerDelegate.value.viewModelStore })
