/*
 * Reports a tap on a whole comment row to the view model along with the row's index.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CommentItemClick(
    private val activity: CommentListActivity,
    private val item: ListItem,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        // position is the index from CommentItemCollector's mapIndexed, so it is the item's place
        // in the list passed to section.update.
        activity.viewModel.onClickCommentItem(
            (item as ListItem.CommentItem).comment,
            position,
            eopContentType = CommentListViewModel.EopContentType.Comment
        )
    }
}
