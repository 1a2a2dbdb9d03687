/*
 * Sends an agree tap on a comment row to the view model with the Comment content type.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CommentAgreeClick(
    private val activity: CommentListActivity,
    private val item: ListItem
) : () -> Unit {

    override fun invoke() {
        // The cast throws unless the bound item is a CommentItem.
        activity.viewModel.onClickAgree(
            (item as ListItem.CommentItem).comment,
            CommentListViewModel.EopContentType.Comment
        )
    }
}
