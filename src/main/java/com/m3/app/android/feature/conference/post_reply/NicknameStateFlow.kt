/*
 * Exposes the nickname state held in the view model state as a Flow, collecting the source through
 * NicknameStateFlowCollector.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class NicknameStateFlow(private val source: MutableStateFlow<State>) : Flow<NicknameState> {
    override suspend fun collect(collector: FlowCollector<NicknameState>) {
        // The collection runs until it is cancelled, since the source is a StateFlow.
        source.collect(NicknameStateFlowCollector(collector))
    }
}
