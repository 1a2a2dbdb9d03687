package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.util.Event

import kotlinx.coroutines.flow.FlowCollector

class ErrorCollector<T>(val activity: PostTopicActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Assumes every emitted value is an Event whose content is a Throwable; any other type
        // makes the casts throw.
        val event = value as Event<*>
        activity.showError(event.content as Throwable, onShowCallback = {
            PostTopicActivitySetupViews37111(activity)
        })
        // The error is shown every time; the event is only flagged as handled afterwards.
        event.handled = true
    }
}
