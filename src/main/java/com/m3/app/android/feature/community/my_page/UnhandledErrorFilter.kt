/*
 * Forwards an error event only if it is not yet handled, so a redelivered event is not processed
 * twice.
 */
package com.m3.app.android.feature.community.my_page

import event.Event
import kotlinx.coroutines.flow.FlowCollector

class UnhandledErrorFilter(private val downstream: FlowCollector<Event<Throwable>>) :
    FlowCollector<Event<Throwable>> {
    override suspend fun emit(value: Event<Throwable>) {
        if (!value.handled) downstream.emit(value)
    }
}
