/*
 * Turns each collected error event into a dialog on the comment list screen; whether the dialog is
 * confirmed or dismissed, the activity finishes. The event is flagged handled once the dialog has
 * been requested.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.showAlertDialog
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageCollector<T>(
    private val activity: CommentListActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a ConsumableEvent, or whose content is not a Throwable, throws
        // ClassCastException.
        value as ConsumableEvent<*>
        val error = value.content as Throwable
        // Only an API not-found error gets the fixed not-found message; every other error goes to
        // the generic error dialog.
        if (error is AppException.Api.NotFound) {
            val message = activity.getString(R.string.common_error_not_found)
            activity.showAlertDialog(
                message = message,
                confirmCallback = FinishOnNotFoundConfirm(activity),
                dismissCallback = FinishOnNotFoundDismiss(activity),
            )
        } else {
            activity.showErrorDialogWithCallbacks(
                throwable = error,
                confirmCallback = FinishOnErrorConfirm(activity),
                dismissCallback = FinishOnErrorDismiss(activity)
            )
        }

        value.handled = true
    }
}
