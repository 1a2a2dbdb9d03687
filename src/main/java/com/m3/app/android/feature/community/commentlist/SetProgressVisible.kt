/*
 * Shows or hides the progress bar; hiding uses GONE, so the bar no longer takes up layout space.
 */
package com.m3.app.android.feature.community.commentlist

import android.view.View

internal fun CommentListActivity.setProgressVisible(isVisible: Boolean) {
    val progressBar = binding.progressBar
    progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
}
