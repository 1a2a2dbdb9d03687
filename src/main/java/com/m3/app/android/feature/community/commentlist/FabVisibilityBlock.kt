/*
 * Shows the activity's fab when visible is true; otherwise sets it GONE, so it takes no layout
 * space.
 */
package com.m3.app.android.feature.community.commentlist

import android.view.View

internal class FabVisibilityBlock(private val activity: CommentListActivity) {
    suspend fun invoke(visible: Boolean) {
        activity.binding.fab.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
