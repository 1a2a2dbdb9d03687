/*
 * Shows or hides the activity's progress bar: true makes it visible, and false sets it to GONE
 * through isVisible.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.core.view.isVisible
import com.m3.app.android.feature.conference.commentlist.CommentListActivity

class ProgressUpdater(
    private val activity: CommentListActivity,
) {
    suspend fun update(show: Boolean) {
        activity.binding.progressBar.isVisible = show
    }
}
