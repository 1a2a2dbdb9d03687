/*
 * Reports impressions for a set of adapter positions by looking up each row and calling the
 * matching view-model impression method with the data that row was built from.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.ArticleItem
import com.m3.app.android.feature.community.common.BlockedCommentItem
import com.m3.app.android.feature.community.common.BlockedCommentsItem
import com.m3.app.android.feature.community.common.CustomizeAreaItem

internal class SelectedItemsHandler(private val activity: CommentListActivity) : (Set<Int>) -> Unit {
    /**
     * Positions outside 0 until itemCount are skipped before getItem is called; with 5 rows, -1
     * and 5 are both ignored.
     */
    override fun invoke(positions: Set<Int>) {
        // 対象の位置について
        positions.forEach { position ->
            if (position < 0 || position >= activity.adapter.itemCount) return@forEach

            // A blocked-comments group yields one impression per contained comment; rows of any
            // other type match no branch and report nothing.
            when (val item = activity.adapter.getItem(position)) {
                is ArticleItem -> activity.viewModel.onImpressionArticle(item.article)
                is CommentListCommentItem -> activity.viewModel.onImpressionComment(item.comment)
                is BlockedCommentsItem -> item.comments.forEach { activity.viewModel.onImpressionComment(it) }
                is BlockedCommentItem -> activity.viewModel.onImpressionComment(item.comment)
                is CustomizeAreaItem -> activity.viewModel.onImpressionCustomizeArea(
                    item.customizeArea,
                    CommentListViewModel.EopContentType.Comment
                )
            }
        }
    }
}
