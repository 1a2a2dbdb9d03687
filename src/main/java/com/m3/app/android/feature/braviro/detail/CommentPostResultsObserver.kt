/*
 * While the fragment is at least started, collects comment post results, skips events already
 * handled and shows an error dialog for each remaining one.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun BraviRoDetailFragment.observeCommentPostResults() {
    // The block is cancelled on stop and restarted on each start.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.commentPostResults
            .collect(
                UnhandledEventCollector(
                    downstream = ErrorDialogCollector(this@observeCommentPostResults),
                ),
            )
    }
}
