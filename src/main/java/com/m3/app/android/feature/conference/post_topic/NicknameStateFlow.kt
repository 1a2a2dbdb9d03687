/*
 * Turns a stream of post-topic screen states into a non-null stream of nickname states, doing work
 * only while collected.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the nickname state of every state, skipping states without one.
internal class NicknameStateFlow(
    private val source: Flow<PostTopicViewModel.State>,
) : Flow<NicknameState> {
    override suspend fun collect(collector: FlowCollector<NicknameState>) {
        // Because null nickname states are dropped here, collectors may receive fewer values than
        // states arrive.
        source.collect { state ->
            state.nicknameState?.let { nicknameState ->
                collector.emit(nicknameState)
            }
        }
    }
}
