/*
 * Projects each upstream value onto its bottom highlight topics and forwards that list to the
 * downstream collector.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted state to its highlight topics. */
public final class SetupViewsMap8Collector<T>(val downstream: FlowCollector<List<CommunityHighlightTopic>>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every upstream value must be a CommentListViewModel.State, because the generic T is cast
        // at each emission.
        downstream.emit((value as CommentListViewModel.State).bottomHighlightTopics)
    }
}
