/*
 * Exposes the submit button's enabled flag as a Flow by collecting the source state through
 * IsSubmitButtonEnabledFlowCollector.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class IsSubmitButtonEnabledFlow(private val source: MutableStateFlow<State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends for as long as the collector is active, because the source state flow never
        // completes.
        source.collect(IsSubmitButtonEnabledFlowCollector(collector))
    }
}
