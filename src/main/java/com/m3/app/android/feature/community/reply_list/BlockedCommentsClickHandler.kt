/*
 * Zero-argument callback that hands a tapped blocked-comments item to the view model's
 * show-blocked-comments handler.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel

class BlockedCommentsClickHandler(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem
) : Function0<Unit> {
    override fun invoke() {
        // The item must be a BlockedComments list item, or the cast throws at call time.
        activity.viewModel.onClickShowBlockedComments(item as CommentListViewModel.State.ListItem.BlockedComments)
    }
}
