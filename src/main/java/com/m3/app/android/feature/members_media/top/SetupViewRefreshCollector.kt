/*
 * Keeps the swipe-refresh spinner in step with the view model's isRefreshIndicatorVisible flag.
 * State is collected only while the fragment is at least STARTED, and repeated values are skipped,
 * so setRefreshing runs only when the flag changes.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SetupViewRefreshCollector(private val fragment: ElvaRexTopFragment) {
    suspend operator fun invoke() {
        fragment
            .viewModel
            .state
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .map { it.isRefreshIndicatorVisible }
            .distinctUntilChanged()
            .collect {
                with(fragment.binding) {
                    // Passing false also hides a spinner that the user's own swipe started.
                    swipeRefreshLayout.setRefreshing(it)
                }
            }
    }
}
