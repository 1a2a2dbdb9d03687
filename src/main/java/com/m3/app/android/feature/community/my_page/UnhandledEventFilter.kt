/*
 * Passes an event of any payload type downstream only while it is unhandled, and drops handled
 * events silently.
 */
package com.m3.app.android.feature.community.my_page

import event.Event
import kotlinx.coroutines.flow.FlowCollector

class UnhandledEventFilter<T>(private val downstream: FlowCollector<Event<T>>) :
    FlowCollector<Event<T>> {
    override suspend fun emit(value: Event<T>) {
        if (!value.handled) downstream.emit(value)
    }
}
