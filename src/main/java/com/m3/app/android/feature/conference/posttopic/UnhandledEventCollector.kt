/*
 * Gates another event collector by passing through the same ConsumableEvent wrapper it receives,
 * unchanged.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * イベントを受け取り、ハンドルされていないイベントのみをダウンストリームへと流す.
 */
internal class UnhandledEventCollector(
    private val downstream: FlowCollector<ConsumableEvent<PostTopicViewModel.Event>>
) : FlowCollector<ConsumableEvent<PostTopicViewModel.Event>> {
    override suspend fun emit(value: ConsumableEvent<PostTopicViewModel.Event>) {
        // This check only reads handled, and this collector never marks an event handled itself.
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
