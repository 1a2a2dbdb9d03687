/*
 * Writes the given string into the activity's title text view.
 */
package com.m3.app.android.feature.conference.comment_list

class TitleUpdater(
    private val activity: CommentListActivity,
) {
    suspend fun update(title: String) {
        activity.binding.titleTextView.text = title
    }
}
