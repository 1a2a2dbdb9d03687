/*
 * Forwards the isSubmitButtonEnabled flag of each received State to the wrapped Boolean collector.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import kotlinx.coroutines.flow.FlowCollector

class IsSubmitButtonEnabledFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<State> {
    override suspend fun emit(value: State) {
        // Repeated values pass through whenever other fields change.
        collector.emit(value.isSubmitButtonEnabled)
    }
}
