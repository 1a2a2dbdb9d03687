/*
 * Shows the progress bar, or hides it with GONE so it takes no layout space.
 */
package com.m3.app.android.feature.conference.post_reply

import android.view.View

private suspend fun PostReplyActivity.showProgress(visible: Boolean) {
    binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
}
