package com.m3.app.android.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the events that no collector has handled yet, marks each as handled and passes its
 * content to [collector]. An event delivered again (replay, a restarted collection) is skipped.
 */
suspend fun <T> Flow<ConsumableEvent<T>>.collectEvent(collector: FlowCollector<T>) {
    collect { event ->
        if (event.handled) return@collect
        event.handled = true
        collector.emit(event.content)
    }
}
