/*
 * Passes a tapped blocked comment row's comment to the view model, tagged as Comment content.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

/**
 * ブロックされたコメントがクリックされたときの処理
 */
internal class BlockedCommentClick(
    private val activity: CommentListActivity,
    private val item: ListItem
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless item is a BlockedCommentItem.
        activity.viewModel.onClickBlockedComment(
            (item as ListItem.BlockedCommentItem).comment,
            CommentListViewModel.EopContentType.Comment
        )
    }
}
