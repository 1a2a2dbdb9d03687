/*
 * Shows or hides a spinner progress dialog stored on the activity, creating it on the first value
 * received.
 */
package com.m3.app.android.feature.community.post_reply

import android.app.ProgressDialog
import com.m3.app.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressDialogCollector(
    private val activity: PostReplyActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Built once and kept on the activity, so later values reuse the same dialog.
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog(activity).also {
                it.setMessage(activity.getString(R.string.community_label_post_process))
                it.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                // Not cancelable, so the user cannot dismiss it while posting.
                it.setCancelable(false)
            }
        }
        if (value) {
            activity.progressDialog?.show()
        } else {
            activity.progressDialog?.hide()
        }
    }
}
