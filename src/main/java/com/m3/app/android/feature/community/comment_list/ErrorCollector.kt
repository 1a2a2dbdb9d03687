/*
 * Shows a dialog for each error event it receives, and both dialog callbacks close the activity.
 * It then marks the event handled, so UnhandledEventFilter upstream drops it if it is emitted
 * again.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import dialog.showErrorDialog
import dialog.showMessageDialog
import kotlinx.coroutines.flow.FlowCollector
import ui.Event

class ErrorCollector(
    private val activity: CommentListActivity,
) : FlowCollector<Event<*>> {
    override suspend fun emit(value: Event<*>) {
        // The cast requires every error event payload to be a Throwable; any other payload throws
        // ClassCastException here.
        val e = value.value as Throwable
        when (e) {
            is AppException.Api.NotFound -> {
                val message =
                    activity.getString(R.string.community_msg_error_topic_not_found)
                activity.showMessageDialog(
                    message,
                    { activity.finish() },
                    { activity.finish() },
                )
            }
            else -> {
                activity.showErrorDialog(e, { activity.finish() }, { activity.finish() })
            }
        }
        value.handled = true
    }
}
