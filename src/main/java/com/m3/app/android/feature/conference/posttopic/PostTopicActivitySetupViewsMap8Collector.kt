/*
 * Wraps a downstream collector and forwards only the selected ConferenceQuestionType of each
 * incoming State.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import kotlinx.coroutines.flow.FlowCollector

/**
 * [应用层] 将 UiState 的 [PostTopicViewModel.UiState.selectedQuestionType] 问题类型提取并发射给下游。
 */
class PostTopicActivitySetupViewsMap8Collector<T>(private val downstream: FlowCollector<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value other than a State throws ClassCastException and stops collection.
        val type = (value as PostTopicViewModel.State).selectedQuestionType
        // The cast to T is unchecked, so the downstream must expect ConferenceQuestionType.
        downstream.emit(type as T)
    }
}
