/*
 * Casts its stored item to Comment and passes that comment to onClickBlock. Any other item kind
 * would make the cast throw.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel

internal class ReplyListSetupItem9(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onClickBlock(
            (item as CommentListViewModel.State.ListItem.Comment).comment,
        )
    }
}
