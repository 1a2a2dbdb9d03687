/*
 * Wraps another collector and passes on only error events not yet marked handled, so a shown error
 * is not shown twice.
 */
package com.m3.app.android.feature.community.posttopic

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class PostTopicCollectEventCollector(
    private val downstream: FlowCollector<ConsumableEvent<Throwable>>,
): FlowCollector<ConsumableEvent<Throwable>> {
    override suspend fun emit(value: ConsumableEvent<Throwable>) {
        // 既読のエラーは処理しない
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
