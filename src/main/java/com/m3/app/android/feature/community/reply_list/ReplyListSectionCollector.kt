/*
 * Draws each pair of reply list items and main-comment index into the list section, then positions
 * the list. Each state item kind maps to a row type whose click handlers hold the activity and,
 * for most kinds, the item itself. Ca items have no row, because they map to null and mapNotNull
 * drops them. Every emission replaces the whole item list, so the rows reflect only the latest
 * state. Scrolling and the transition start come after setItems, so they act on the new rows.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.feature.community.commentlist.CommentCountItem
import com.m3.app.android.feature.community.commentlist.CommentItem2
import com.m3.app.android.feature.community.commentlist.CommentItem3
import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import com.m3.app.android.feature.community.commentlist.NewsArticleItem
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import section.ListSection

internal class ReplyListSectionCollector(
    private val section: ListSection,
    private val activity: ReplyListActivity,
) : FlowCollector<Pair<List<CommentListViewModel.State.ListItem>, Int>> {

    override suspend fun emit(value: Pair<List<CommentListViewModel.State.ListItem>, Int>) {
        // The Int is used directly as an adapter position for the scroll below.
        val (listItems, mainCommentPosition) = value
        section.setItems(
            listItems.mapNotNull { listItem ->
                when (listItem) {
                    is CommentListViewModel.State.ListItem.Article -> {
                        // Article header row; a link in its body opens the page.
                        NewsArticleItem(
                            listItem.article,
                            listItem.totalViewCount,
                            SecondLinkClickHandler(activity = activity),
                        )
                    }
                    is CommentListViewModel.State.ListItem.BlockedComment -> {
                        // A single blocked comment becomes a CommentItem2, and its handler
                        // receives the list item itself.
                        CommentItem2(
                            listItem.comment,
                            listItem.totalViewCount,
                            ViewTemporarilyClickHandler(activity = activity, item = listItem),
                        )
                    }
                    is CommentListViewModel.State.ListItem.BlockedComments -> {
                        // A group of blocked comments becomes one CommentCountItem, built from the
                        // item's comments list.
                        CommentCountItem(
                            listItem.comments,
                            BlockedCommentsClickHandler(activity = activity, item = listItem),
                        )
                    }
                    is CommentListViewModel.State.ListItem.Comment -> {
                        // There is no row tap, so tapping a reply row does nothing beyond the
                        // listed actions.
                        CommentItem3(
                            comment = listItem.comment,
                            viewCount = listItem.totalViewCount,
                            showTitle = listItem.showTitle,
                            expanded = listItem.isExpanded,
                            isUnavailable = listItem.isReplySourceBlocked,
                            communityUrlConverter = activity.viewModel.communityUrlConverter,
                            onClickExpand = ExpandClickHandler(activity = activity, item = listItem),
                            onClickImage = ImageClickHandler(activity = activity, item = listItem),
                            onClickAgree = AgreeClickHandler(activity = activity, item = listItem),
                            onClickDisagree = DisagreeClickHandler(activity = activity, item = listItem),
                            onClickInappropriate = ReportClickHandler(activity = activity, item = listItem),
                            onClickDelete =
                                ReplyListSetupItem7(activity = activity, item = listItem),
                            onClickReply =
                                ReplyListSetupItem8(activity = activity, item = listItem),
                            onClickBlock =
                                ReplyListSetupItem9(activity = activity, item = listItem),
                            onClickLink = LinkClickHandler(activity = activity),
                        )
                    }
                    is CommentListViewModel.State.ListItem.Ca -> null
                }
            },
        )
        // With an empty list, the scroll and the transition are both skipped, so this emission
        // does not start the postponed enter transition.
        if (listItems.isNotEmpty()) {
            // Scroll the main comment to 8dp below the top, then start the postponed transition.
            val layoutManager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
            // The cast throws if the RecyclerView uses another layout manager. The offset is 8dp
            // in pixels, rounded: at density 1.5 it is 8 × 1.5 = 12 px, and at 2.625 it is 21 px.
            layoutManager.scrollToPositionWithOffset(
                mainCommentPosition,
                (8f * activity.resources.displayMetrics.density).roundToInt(),
            )
            // Posted rather than called directly, so it runs on a later main-thread turn, after
            // this emission's setItems and scroll request.
            activity.binding.recyclerView.post(ReplyListStartPostponedTransition(activity = activity))
        }
    }
}
