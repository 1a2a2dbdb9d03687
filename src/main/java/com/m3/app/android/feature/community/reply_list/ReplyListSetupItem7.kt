/*
 * Casts its stored item to Comment and sends that comment to onClickDelete. Only the Comment
 * branch of ReplyListSectionCollector creates it, so the cast holds there.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel

internal class ReplyListSetupItem7(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onClickDelete(
            (item as CommentListViewModel.State.ListItem.Comment).comment,
        )
    }
}
