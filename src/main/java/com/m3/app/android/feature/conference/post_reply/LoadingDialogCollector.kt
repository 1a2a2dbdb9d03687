/*
 * Shows or hides a loading spinner as each Boolean arrives. The first emission creates one
 * non-cancelable progress dialog and stores it on the activity, and later emissions reuse it.
 */
package com.m3.app.android.feature.conference.post_reply

import android.app.ProgressDialog
import com.m3.app.android.core.ui.R as UiR
import kotlinx.coroutines.flow.FlowCollector

class LoadingDialogCollector(private val activity: PostReplyActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog(activity).apply {
                setMessage(activity.getString(UiR.string.dialog_loading_dialog_message_default))
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setCancelable(false)
            }
        }
        // hide() leaves the dialog in place, so the next true value shows the same instance again.
        if (value) activity.progressDialog?.show() else activity.progressDialog?.hide()
    }
}
