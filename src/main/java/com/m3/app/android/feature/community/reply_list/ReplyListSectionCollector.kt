package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.comment_list.CommentListCommentItem
import com.m3.app.android.feature.community.common.CommentListViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import mj.k_2
import commentitems.CommentListArticleItem
import commentitems.CommentListBlockedCommentItem
import commentitems.CommentListBlockedCommentsItem

/**
 * Renders each reply-list state into the section and scrolls the main comment into place.
 */
internal class ReplyListSectionCollector(
    private val section: k_2,
    private val activity: ReplyListActivity,
) : FlowCollector<Pair<List<CommentListViewModel.State.ListItem>, Int>> {

    /**
     * Receives the list items paired with the index of the main comment within that list.
     */
    override suspend fun emit(value: Pair<List<CommentListViewModel.State.ListItem>, Int>) {
        val (listItems, mainCommentPosition) = value
        // The whole list is handed to the section in one call, so each emission replaces the rows
        // rather than appending.
        section.B(
            listItems.mapNotNull { listItem ->
                when (listItem) {
                    is CommentListViewModel.State.ListItem.ArticleItem -> {
                        // Article header row; its thumbnail click does not depend on the item.
                        CommentListArticleItem(
                            article = listItem.article,
                            totalViewCount = listItem.totalViewCount,
                            onClickThumbnail = ReplyListSetupItem1(activity = activity),
                        )
                    }
                    is CommentListViewModel.State.ListItem.BlockedCommentItem -> {
                        // A single blocked comment row; its click callback keeps this item.
                        CommentListBlockedCommentItem(
                            comment = listItem.comment,
                            totalViewCount = listItem.totalViewCount,
                            onClick = ReplyListSetupItem12(activity = activity, item = listItem),
                        )
                    }
                    is CommentListViewModel.State.ListItem.BlockedCommentsItem -> {
                        // A collapsed group of blocked comments, revealed through onClickShow.
                        CommentListBlockedCommentsItem(
                            comments = listItem.comments,
                            onClickShow = ReplyListSetupItem11(activity = activity, item = listItem),
                        )
                    }
                    is CommentListViewModel.State.ListItem.CommentItem -> {
                        // Tap is null here, so tapping a reply row does nothing beyond the listed
                        // actions.
                        CommentListCommentItem(
                            comment = listItem.comment,
                            totalViewCount = listItem.totalViewCount,
                            shouldShowItemTitle = listItem.showTitle,
                            isExpanded = listItem.isExpanded,
                            isReplySourceBlocked = listItem.isReplySourceBlocked,
                            onClickTap = null,
                            onClickThumbnail =
                                ReplyListSetupItem2(activity = activity, item = listItem),
                            onClickLike =
                                ReplyListSetupItem3(activity = activity, item = listItem),
                            onClickDisLike =
                                ReplyListSetupItem4(activity = activity, item = listItem),
                            onClickMore = ReplyListSetupItem5(activity = activity, item = listItem),
                            onLongTap = ReplyListSetupItem6(activity = activity, item = listItem),
                            onClickDelete =
                                ReplyListSetupItem7(activity = activity, item = listItem),
                            onClickReplyComment =
                                ReplyListSetupItem8(activity = activity, item = listItem),
                            onClickBlock =
                                ReplyListSetupItem9(activity = activity, item = listItem),
                            onClickUnblock =
                                ReplyListSetupItem10(activity = activity),
                        )
                    }
                    is CommentListViewModel.State.ListItem.CustomizeAreaItem -> null
                }
            },
        )
        // An empty list skips the scroll and the transition, so the postponed transition waits for
        // a non-empty emission.
        if (listItems.isNotEmpty()) {
            // Scroll the main comment to 8dp below the top, then start the postponed transition.
            val layoutManager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
            // With density 2.0 the offset is 8 * 2.0 = 16 px, which keeps the main comment
            // slightly clear of the top.
            layoutManager.scrollToPositionWithOffset(
                mainCommentPosition,
                (8f * activity.resources.displayMetrics.density).roundToInt(),
            )
            // Posted so the transition starts after the scroll has been laid out, not before.
            activity.binding.recyclerView.post(ReplyListStartPostponedTransition(activity = activity))
        }
    }
}
