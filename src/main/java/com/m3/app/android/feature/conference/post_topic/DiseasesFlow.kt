/*
 * Adapts a stream of post-topic screen states into a stream of their disease lists, relaying each
 * state's list in order whenever it is collected.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the disease list of every state.
internal class DiseasesFlow(
    private val source: Flow<PostTopicViewModel.State>,
) : Flow<List<ConferenceDisease>> {
    override suspend fun collect(
        collector: FlowCollector<List<ConferenceDisease>>,
    ) {
        // Each upstream state yields one emission, repeats included, because nothing filters equal
        // lists.
        source.collect { state -> collector.emit(state.diseases) }
    }
}
