/*
 * Collects the view model's error flow only while the fragment is at least STARTED, passing each
 * error to an ErrorCollector.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

class ObserveErrors(
    private val fragment: ElvaRexTopFragment,
) {

    suspend fun run() {
        fragment.viewModel.errors.flowWithLifecycle(
            fragment.lifecycle,
            Lifecycle.State.STARTED
        ).collect(
            ErrorCollector(fragment)
        )
    }
}
