package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.comment_list.CommentListCommentItem
import communityitem.CommentGroupItem
import communityitem.NewsArticleItem
import communityitem.SingleCommentItem
import customizearea.CustomizeAreaItem

// Passes the items at the given adapter positions on to the view model.
class ReplyItemSelectionHandler(private val activity: ReplyListActivity) :
    Function1<Set<Int>, Unit> {
    /**
     * Receives adapter positions, for example ones that became visible; set order decides
     * reporting order.
     */
    override fun invoke(set: Set<Int>) {
        for (index in set) {
            // Positions outside the current adapter range are skipped, since the list may have
            // shrunk since the positions were taken.
            if (index >= 0 && index < activity.groupAdapter.itemCount) {
                val item = activity.groupAdapter.getItem(index)
                if (item is NewsArticleItem) {
                    activity.viewModel().onArticleDisplayed(item.article)
                } else if (item is SingleCommentItem) {
                    activity.viewModel().onCommentDisplayed(item.comment)
                } else if (item is CommentGroupItem) {
                    // A group reports each of its comments separately, in list order.
                    item.comments.forEach { activity.viewModel().onCommentDisplayed(it) }
                } else if (item is CommentListCommentItem) {
                    activity.viewModel().onCommentDisplayed(item.comment)
                } else if (item is CustomizeAreaItem) {
                    // Customize area items need no handling.
                }
            }
        }
    }
}
