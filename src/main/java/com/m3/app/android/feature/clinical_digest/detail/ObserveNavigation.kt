package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.b
import kotlinx.coroutines.CoroutineScope

/**
 * Action handling is wrapped in UnconsumedEventCollector so events already handled are skipped
 * when collection restarts.
 */
private suspend fun CoroutineScope.observeNavigation(fragment: BraviRoDetailFragment) {
    // Runs the collection bound to the fragment's lifecycle
    fragment.b {
        fragment.viewModel.actions
            .collect(UnconsumedEventCollector(NavigationEventCollector(fragment)))
    }
}
