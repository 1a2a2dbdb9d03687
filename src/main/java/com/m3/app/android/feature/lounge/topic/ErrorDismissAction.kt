package com.m3.app.android.feature.lounge.topic

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.toErrorMessageRes

/**
 * What runs when the error snackbar goes away.
 */
class ErrorDismissAction(val action: () -> Unit)

/**
 * Shows the message of [exception] in a snackbar over the activity's content; with [withRetry] it
 * carries [retryAction]'s button, and [dismissAction] runs once it is dismissed.
 */
fun Activity.showErrorSnackbar(
    exception: AppException,
    withRetry: Boolean,
    dismissAction: ErrorDismissAction,
    retryAction: ErrorSnackbarAction,
) {
    val snackbar = Snackbar.make(findViewById<View>(android.R.id.content)!!, exception.toErrorMessageRes(), Snackbar.LENGTH_LONG)
    if (withRetry) {
        snackbar.setAction(retryAction.labelRes) { retryAction.action() }
    }
    snackbar.addCallback(object : Snackbar.Callback() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            dismissAction.action()
        }
    })
    snackbar.show()
}
