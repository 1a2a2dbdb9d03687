/*
 * Handles newly added adapter positions: comment items are added to the view model's expanded
 * comments, and in-house banner items report a banner impression.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceCommentId
import customizearea.InHouseBannerItem

internal class SelectionHandler(
    private val activity: CommentListActivity
) : (Set<Int>) -> Unit {
    override fun invoke(added: Set<Int>) {
        added.forEach { index ->
            if (index in 0 until activity.adapter.itemCount) {
                when (val item = activity.adapter.getItem(index)) {
                    is CommentListCommentItem -> {
                        activity.viewModel.expandedComments += ConferenceCommentId(item.comment.id)
                    }

                    is InHouseBannerItem -> {
                        activity.viewModel.onCustomizeAreaBannerImpressed(item.inHouseBanner)
                    }

                    else -> {}
                }
            }
        }
    }
}
