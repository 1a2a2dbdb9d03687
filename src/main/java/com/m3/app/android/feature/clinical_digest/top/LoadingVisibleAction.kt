/*
 * Drives the items section placeholder from the view model's loading flag, collecting only while
 * the fragment view is at least started.
 */
package com.m3.app.android.feature.clinical_digest.top

import section.CommentScrollHelper

import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class LoadingVisibleAction(
    private val fragment: BraviRoTopFragment,
    private val itemsSection: CommentScrollHelper,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Repeated flags are dropped, so the sequence true, true, false reaches the collector
        // twice.
        LoadingVisibleFlow(fragment.viewModel.uiState.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle))
            .distinctUntilChanged()
            .collect(ItemsSectionCollector(itemsSection))
    }
}
