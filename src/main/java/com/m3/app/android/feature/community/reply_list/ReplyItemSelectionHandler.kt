/*
 * Reports the adapter items at a set of positions as viewed. It picks the view-model call by the
 * item's type, and items of any unlisted type are ignored.
 */
package com.m3.app.android.feature.community.reply_list

import app.listitem.CustomizeAreaItem
import com.m3.app.android.feature.community.commentlist.CommentCountItem
import com.m3.app.android.feature.community.commentlist.CommentItem2
import com.m3.app.android.feature.community.commentlist.CommentItem3
import com.m3.app.android.feature.community.commentlist.NewsArticleItem

// Passes the items at the given adapter positions on to the view model.
class ReplyItemSelectionHandler(private val activity: ReplyListActivity) :
    Function1<Set<Int>, Unit> {
    override fun invoke(positions: Set<Int>) {
        for (index in positions) {
            // Positions outside 0 until itemCount are skipped without error, so getItem is never
            // called with them. For example, with 5 items, positions -1 and 5 do nothing.
            if (index >= 0 && index < activity.adapter.itemCount) {
                val item = activity.adapter.getItem(index)
                if (item is NewsArticleItem) {
                    // News articles go through the action creator with the article's id, not
                    // through onViewComment.
                    activity.viewModel.communityActionCreator.viewNewsArticle(item.article.id)
                } else if (item is CommentItem2) {
                    activity.viewModel.onViewComment(item.comment)
                } else if (item is CommentCountItem) {
                    // A count item carries several comments, and each one is reported separately.
                    // This means one position can produce many onViewComment calls, and none if
                    // the list is empty.
                    item.comments.forEach { activity.viewModel.onViewComment(it) }
                } else if (item is CommentItem3) {
                    activity.viewModel.onViewComment(item.comment)
                } else if (item is CustomizeAreaItem) {
                    // Customize area items need no handling.
                }
            }
        }
    }
}
