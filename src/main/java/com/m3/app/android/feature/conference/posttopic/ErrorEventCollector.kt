/*
 * Shows an error dialog for each collected error event, passing a callback that logs the popup
 * tap. It then marks the event handled so filters skip it.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(private val activity: PostTopicActivity) : FlowCollector<ConsumableEvent<Throwable>> {
    override suspend fun emit(value: ConsumableEvent<Throwable>) {
        activity.showErrorDialogWithCallbacks(value.content, ConferenceErrorAction(activity))
        value.handled = true
    }
}
