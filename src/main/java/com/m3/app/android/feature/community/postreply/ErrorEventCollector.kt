/*
 * Receives error events and, for each one, shows an error dialog for its throwable with a callback
 * that logs the community error popup tap, then sets the event's handled flag.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector<T>(private val activity: PostReplyActivity) : FlowCollector<ConsumableEvent<Throwable>> {
    override suspend fun emit(value: ConsumableEvent<Throwable>) {
        val throwable = value.content
        activity.showErrorDialogWithCallbacks(throwable, CommunityErrorPopupTracker(activity))
        // Mark the event as consumed so it is not shown again
        value.isHandled = true
    }
}
