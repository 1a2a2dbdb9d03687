package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the [CreationExtras] for the view model: the given producer's result,
 * else the owner's default extras, else [CreationExtras.Empty].
 */
private class BraviRoDetailFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> by({
    /**
     * The owner is only resolved when no extras producer is given; an owner without a default
     * factory falls back to empty extras.
     */
    extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
})
