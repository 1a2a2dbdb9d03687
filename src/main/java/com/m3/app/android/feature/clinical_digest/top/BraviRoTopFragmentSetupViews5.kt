/*
 * Shows the swipe-refresh spinner when the view model's refresh flag is set, collecting only while
 * the view is started and only on changes.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

private suspend fun BraviRoTopFragment.collectRefreshing() {
    viewModel.uiState
        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .map { it.isRefreshIndicatorVisible }
        .distinctUntilChanged()
        .collect(RefreshingCollector(this))
}
