/*
 * Zero-argument callback that passes a disagree tap on one reply-list item to the activity's view
 * model.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentListViewModel

class DisagreeClickHandler(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem
) : Function0<Unit> {
    override fun invoke() {
        // Only a Comment list item is accepted. Any other type fails the cast when the callback is
        // invoked.
        activity.viewModel.onClickDisagree(
            (item as CommentListViewModel.State.ListItem.Comment).comment
        )
    }
}
