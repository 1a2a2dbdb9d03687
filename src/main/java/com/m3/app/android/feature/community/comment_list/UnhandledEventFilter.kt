/*
 * ErrorEventsObserver puts this in front of ErrorCollector, which sets handled, so an event
 * emitted again shows no second dialog.
 */
package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.flow.FlowCollector
import ui.Event

/**
 * 未処理のイベントだけをダウンストリームに流す Decorator。
 *
 * 既に handled フラグが true のイベントはスキップする。
 */
class UnhandledEventFilter(
    private val downstream: FlowCollector<Event<*>>,
) : FlowCollector<Event<*>> {
    override suspend fun emit(value: Event<*>) {
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
