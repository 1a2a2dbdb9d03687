/*
 * Feeds the view model's category title to TitleTextCollector, collecting only while the fragment
 * view lifecycle is at least started and skipping unchanged titles.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class TitleCollectionAction(private val fragment: BraviRoTopFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TitleFlow(fragment.viewModel.uiState.flowWithLifecycle(lifecycle = fragment.viewLifecycleOwner.lifecycle))
            .distinctUntilChanged()
            .collect(TitleTextCollector(fragment))
    }
}
