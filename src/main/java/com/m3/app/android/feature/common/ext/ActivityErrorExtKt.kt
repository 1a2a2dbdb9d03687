/*
 * Turns a Throwable into a string resource and shows it either as a long Snackbar or as an error
 * AlertDialog. The error entry points all pass through toErrorMessageRes, then through
 * showSnackbar, showMessageDialog or showAlertDialog.
 */
package com.m3.app.android.feature.common.ext

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.InvokeClickListener

fun Activity.showErrorSnackbar(
        view: View,
        throwable: Throwable,
        action: ErrorSnackbarAction? = null
) {
    showSnackbar(view, throwable.toErrorMessageRes(), action)
}

fun Activity.showSnackbar(
        view: View,
        @StringRes messageRes: Int,
        action: ErrorSnackbarAction? = null
) {
    val snackbar = Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG)
    // With no action, the snackbar has no button.
    action?.let {
        snackbar.apply {
            // The button shows the retry label and runs the stored callback.
            setAction(it.labelRes) { action.action.invoke() }
            setActionTextColor(view.context.getColor(R.color.primary_text_inverse))
        }
    }
    snackbar.show()
}

/**
 * Anything that is not an AppException maps to error_unknown, and an AppException with no matching
 * branch maps to error_other; for example, AppException.Network gives error_network.
 */
@StringRes
fun Throwable.toErrorMessageRes(): Int = if (this is AppException) {
    when (this) {
        is AppException.Api -> when (this) {
            // SessionExpired is matched by equality, while the other Api cases are matched by
            // type.
            AppException.Api.Auth.SessionExpired -> R.string.error_session_expired
            is AppException.Api.Forbidden -> R.string.error_forbidden
            is AppException.Api.NotFound -> R.string.error_notfound
            is AppException.Api.Server -> R.string.error_server
            else -> R.string.error_other
        }
        is AppException.Network -> R.string.error_network
        is AppException.NicknameDuplication -> R.string.error_duplication
        else -> R.string.error_other
    }
} else R.string.error_unknown

fun Activity.showMessageDialog(message: String) {
    AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ -> finish() }
            .setOnCancelListener(SwitchingCancelListener(0, this))
            .show()
}

fun Activity.showAlertDialog(
        message: String,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
) {
    AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.confirm, InvokeClickListener(1, onDismiss))
            .setOnCancelListener(SwitchingCancelListener(1, onCancel))
            .show()
}

fun Activity.showErrorDialog(throwable: Throwable) {
    showMessageDialog(getString(throwable.toErrorMessageRes()))
}

fun Activity.showErrorDialogWithCallbacks(
        throwable: Throwable,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
) {
    showAlertDialog(getString(throwable.toErrorMessageRes()), onDismiss, onCancel)
}
