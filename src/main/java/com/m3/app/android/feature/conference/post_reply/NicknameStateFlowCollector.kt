/*
 * Adapts a NicknameState collector to receive State values, passing on only the nickname state
 * each one carries.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import kotlinx.coroutines.flow.FlowCollector

class NicknameStateFlowCollector(private val collector: FlowCollector<NicknameState>) :
    FlowCollector<State> {
    /**
     * Downstream sees nothing until a nickname state first appears, and a later null leaves the
     * last emitted value in place.
     */
    override suspend fun emit(value: State) {
        // Null nickname states are skipped
        value.nicknameState?.let { collector.emit(it) }
    }
}
