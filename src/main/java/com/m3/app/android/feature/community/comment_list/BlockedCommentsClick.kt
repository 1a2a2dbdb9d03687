/*
 * Hands a tapped group of blocked comments, as the whole list item, to the view model.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

/**
 * ブロックされたコメント群がクリックされたときの処理
 */
internal class BlockedCommentsClick(private val activity: CommentListActivity, private val item: ListItem) : () -> Unit {

    override fun invoke() {
        // Throws unless item is a BlockedCommentsItem.
        activity.viewModel.onClickBlockedComments(item as ListItem.BlockedCommentsItem)
    }
}
