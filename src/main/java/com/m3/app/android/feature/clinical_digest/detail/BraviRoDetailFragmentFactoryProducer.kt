package com.m3.app.android.feature.clinical_digest.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [Factory][ViewModelProvider.Factory] of the owner, falling back to the [Fragment]'s default one.
 * @param fragment a [fragment][Fragment] of a view model
 * @param ownerDelegate the lazily resolved view model store owner
 */
private class BraviRoDetailFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> by({
    (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
})
