/*
 * Copies each collected refreshing flag onto the activity's swipe-to-refresh layout: true shows
 * its spinner and false hides it.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.feature.conference.commentlist.CommentListActivity

internal class RefreshingCollector(
    private val activity: CommentListActivity
) {
    suspend operator fun invoke(refreshing: Boolean) {
        activity.binding.swipeRefreshLayout.isRefreshing = refreshing
    }
}
