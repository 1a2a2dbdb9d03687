/*
 * Passes an event on to the wrapped collector only while its handled flag is still false.
 */
package com.m3.app.android.feature.quiz.union_question

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class UnhandledEventFilter2<T>(val upstream: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(event: T) {
        // 処理済みのイベントは下流へ渡さない。
        if ((event as Event<*>).handled) return
        upstream.emit(event)
    }
}
