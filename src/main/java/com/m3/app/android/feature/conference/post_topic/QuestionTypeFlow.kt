/*
 * Maps a stream of post-topic screen states to the question type selected in each, one emission
 * per state.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the selected question type of every state.
internal class QuestionTypeFlow(
    private val source: Flow<PostTopicViewModel.State>,
) : Flow<ConferenceQuestionType?> {
    override suspend fun collect(
        collector: FlowCollector<ConferenceQuestionType?>,
    ) {
        // A null selection is passed through as-is, so collectors must handle the no-selection
        // case.
        source.collect { state -> collector.emit(state.selectedQuestionType) }
    }
}
