/*
 * Forwards a block tap on a comment row to the view model; item must be a CommentItem or the cast
 * throws.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CommentBlockClick(private val activity: CommentListActivity, private val item: ListItem) : () -> Unit {

    override fun invoke() {
        activity.viewModel.onClickBlock((item as ListItem.CommentItem).comment)
    }
}
