/*
 * Builds the detail view model by passing the fragment's itemId and newsCategoryId to the
 * Factory's create.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.ViewModel

private class BraviRoDetailFragmentViewModelInitializer(private val fragment: BraviRoDetailFragment) :
    Function1<BraviRoDetailFragmentViewModel.Factory, ViewModel> by({ factory ->
        factory.create(fragment.itemId, fragment.newsCategoryId)
    })
