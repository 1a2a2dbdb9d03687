/*
 * Builds one non-cancelable spinner dialog the first time, keeps it in the activity's
 * progressDialog, then shows or dismisses it according to show.
 */
package com.m3.app.android.feature.conference.posttopic

import android.app.ProgressDialog

internal inline fun PostTopicActivity.showLoadingDialogSuspend(show: Boolean) {
    // Later calls reuse the stored dialog.
    if (progressDialog == null) {
        progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.progress_dialog_message))
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
        }
    }

    if (show) {
        progressDialog?.show()
    } else {
        // The instance is kept for reuse; dismiss() takes its window away.
        progressDialog?.dismiss()
    }
}
