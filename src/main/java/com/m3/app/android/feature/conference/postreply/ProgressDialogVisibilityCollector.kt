package com.m3.app.android.feature.conference.postreply

import android.app.ProgressDialog

internal class ProgressDialogVisibilityCollector(private val activity: PostReplyActivity) {
    suspend fun invoke(visible: Boolean) {
        // The dialog is created on first use and reused afterwards
        if (activity.progressDialog == null) {
            val dialog = ProgressDialog(activity)
            dialog.setMessage(activity.getString(R.string.conference_post_reply_posting))
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            // Not cancelable, so the user cannot dismiss it while work runs.
            dialog.setCancelable(false)
            activity.progressDialog = dialog
        }
        if (visible) {
            activity.progressDialog?.show()
        } else {
            // The instance is kept for reuse; dismiss takes its window away.
            activity.progressDialog?.dismiss()
        }
    }
}
