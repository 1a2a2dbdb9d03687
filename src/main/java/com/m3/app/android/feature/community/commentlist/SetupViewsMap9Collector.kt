/*
 * Projects each upstream value onto its bottom customize area and forwards it to the downstream
 * collector.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.customizearea.CustomizeArea
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted state to its customize area. */
public final class SetupViewsMap9Collector<T>(val downstream: FlowCollector<CustomizeArea?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null area is forwarded as is rather than skipped, so downstream must handle null.
        downstream.emit((value as CommentListViewModel.State).bottomCustomizeArea)
    }
}
