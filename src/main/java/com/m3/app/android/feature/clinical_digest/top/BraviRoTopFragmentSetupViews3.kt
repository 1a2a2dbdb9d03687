package com.m3.app.android.feature.clinical_digest.top

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Collection runs only while the view lifecycle is at least STARTED, and a value is passed on only
 * when isLoadingVisible changes.
 */
private suspend fun BraviRoTopFragment.collectUiState() {
    viewModel.uiState
        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .map { it.isLoadingVisible }
        .distinctUntilChanged()
        .collect(UiStateCollector(this))
}
