/*
 * Forwards a delete tap on a comment row to the view model with the Comment content type.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CommentDeleteClick(private val activity: CommentListActivity, private val item: ListItem) : () -> Unit {

    /**
     * The cast requires item to be a CommentItem; any other ListItem throws.
     */
    override fun invoke() {
        // コメント削除ボタンが押された
        activity.viewModel.onClickDelete(
            (item as ListItem.CommentItem).comment,
            CommentListViewModel.EopContentType.Comment
        )
    }
}
