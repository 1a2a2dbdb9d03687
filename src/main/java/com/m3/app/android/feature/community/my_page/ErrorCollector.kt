/*
 * Passes each error event's throwable to the activity's handleError, then marks the event handled.
 */
package com.m3.app.android.feature.community.my_page

import errors.handleError
import event.Event
import kotlinx.coroutines.flow.FlowCollector

class ErrorCollector(private val activity: MyPageActivity) : FlowCollector<Event<Throwable>> {
    override suspend fun emit(value: Event<Throwable>) {
        activity.handleError(value.content)
        value.handled = true
    }
}
