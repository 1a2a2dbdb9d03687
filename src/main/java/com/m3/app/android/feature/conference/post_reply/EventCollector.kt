package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

// Shows the error carried by the event and marks the event as handled.
private class EventCollector<T : Event<*>>(private val activity: PostReplyActivity) : FlowCollector<T> {
    /**
     * The event content is cast to Throwable, so a non-throwable payload fails here; the event is
     * marked handled once showError returns.
     */
    override suspend fun emit(value: T): Unit = activity.showError(value.content as Throwable, ConferenceErrorAction(activity)).also {
        value.hasBeenHandled = true
    }
}
