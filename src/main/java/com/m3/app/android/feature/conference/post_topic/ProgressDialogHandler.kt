/*
 * Shows or hides a progress dialog held by the activity, creating it on first use.
 */
package com.m3.app.android.feature.conference.post_topic

import android.app.ProgressDialog

class ProgressDialogHandler(private val activity: PostTopicActivity) {
    private val visibility = { visible: Boolean ->
        if (activity.progressDialog == null) {
            activity.progressDialog = ProgressDialog(activity).apply {
                setMessage(activity.getString(com.m3.app.android.feature.conference.R.string.all_review))
                setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER)
                setCancelable(false)
            }
        }
        if (visible) {
            activity.progressDialog?.show()
        } else {
            activity.progressDialog?.hide()
        }
    }
}
