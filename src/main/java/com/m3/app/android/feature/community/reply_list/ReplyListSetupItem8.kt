/*
 * Casts its stored item to Comment and sends that comment to onClickReplyToComment, the same call
 * ReplyListReplyClickListener makes for a fixed comment.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel

internal class ReplyListSetupItem8(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onClickReplyToComment(
            (item as CommentListViewModel.State.ListItem.Comment).comment,
        )
    }
}
