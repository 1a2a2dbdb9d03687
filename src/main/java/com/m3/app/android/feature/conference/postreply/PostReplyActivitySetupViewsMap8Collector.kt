/*
 * Narrows each emitted State to its reply source comment, so downstream sees only that comment,
 * and a non-State value throws on the cast.
 */
package com.m3.app.android.feature.conference.postreply

import com.m3.app.android.domain.conference.model.ConferenceComment
import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivitySetupViewsMap8Collector<T>(
    private val downstream: FlowCollector<ConferenceComment>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return downstream.emit((value as PostReplyViewModel.State).replySourceComment)
    }
}
