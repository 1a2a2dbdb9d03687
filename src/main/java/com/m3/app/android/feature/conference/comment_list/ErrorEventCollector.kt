package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.common.ext.showException
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(
    private val activity: CommentListActivity,
) : FlowCollector<Event<Throwable>> {
    /**
     * Each error is shown once; dismissing the dialog or an unknown exception finishes the
     * activity.
     */
    override suspend fun emit(value: Event<Throwable>) {
        // Events already handled are skipped; the event is marked handled after it has been shown
        if (value.hasBeenHandled) return
        activity.showException(
            value.content,
            onDismissRequested = activity::finish,
            onUnknownException = activity::finish,
        )
        // Marked after showing, so a collector restarted after a stop skips an event it has
        // already displayed.
        value.hasBeenHandled = true
    }
}
