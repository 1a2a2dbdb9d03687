/*
 * Asks the view model to expand a comment row's comment; the cast throws unless item is a
 * CommentItem.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CommentExpandClick(
    private val activity: CommentListActivity,
    private val item: ListItem
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.onClickExpand((item as ListItem.CommentItem).comment)
    }
}
