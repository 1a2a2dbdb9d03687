/*
 * Casts the producer's result to ViewModelStoreOwner; any other result throws ClassCastException.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.ViewModelStoreOwner

private class BraviRoDetailFragmentStoreOwnerProducer(private val ownerProducer: Function0<Any?>) :
    Function0<ViewModelStoreOwner> by({ ownerProducer.invoke() as ViewModelStoreOwner })
