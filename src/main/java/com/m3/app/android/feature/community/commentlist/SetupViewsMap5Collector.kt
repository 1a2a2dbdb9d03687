package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted state to its top highlight topic. */
public final class SetupViewsMap5Collector<T>(val downstream: FlowCollector<CommunityHighlightTopic?>) : FlowCollector<T> {

    /**
     * The cast assumes every upstream value is a UiState; anything else throws. A null topic
     * passes through unchanged.
     */
    override suspend fun emit(value: T) {
        downstream.emit((value as CommentListViewModel.State).topHighlightTopic)
    }
}
