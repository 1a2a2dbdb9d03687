/*
 * Lazily builds a single non-cancelable spinner dialog stored on the activity, then shows or hides
 * it from the loading flag.
 */
package com.m3.app.android.feature.community.postreply

import android.app.ProgressDialog
import com.m3.app.android.feature.community.R

class ProgressDialogUpdater(
    private val activity: PostReplyActivity
) {
    suspend fun update(loading: Boolean) {
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog(activity).apply {
                setMessage(activity.getString(R.string.process_wait_please))
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setCancelable(false)
            }
        }
        if (loading) {
            activity.progressDialog?.show()
        } else {
            // hide() keeps the dialog instance, so the next call can show it again.
            activity.progressDialog?.hide()
        }
    }
}
