/*
 * Zero-argument callback that asks the view model to expand the comment behind one reply-list
 * item.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel

class ExpandClickHandler(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem
) : Function0<Unit> {
    override fun invoke() {
        // The item must be a Comment list item, or the cast throws when invoked.
        activity.viewModel.onClickExpand((item as CommentListViewModel.State.ListItem.Comment).comment)
    }
}
