/*
 * Turns each emitted list of view-model list items into Groupie rows and replaces the section's
 * contents with them. Every row gets new click-handler objects holding the activity and the source
 * item, so taps route back to activity.viewModel. Links in the article row go through
 * ArticleLinkClick and links in comment rows through CommentLinkClick; both end in onClickLink.
 * The when is used as an expression with no else, so the compiler requires a branch for each
 * ListItem subtype it must cover.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.R
import com.m3.app.android.feature.community.common.CommentListViewModel
import com.xwray.groupie.Section
import com.m3.app.android.feature.community.common.ArticleItem
import com.m3.app.android.feature.community.common.BlockedCommentItem
import com.m3.app.android.feature.community.common.BlockedCommentsItem
import com.m3.app.android.feature.community.common.CustomizeAreaItem
import kotlinx.coroutines.flow.FlowCollector

internal class CommentItemCollector(
    private val section: Section,
    private val activity: CommentListActivity
) : FlowCollector<List<CommentListViewModel.State.ListItem>> {

    /**
     * Runs once per emission; Groupie's Section.update diffs the new rows against the current ones
     * instead of clearing the section first.
     */
    override suspend fun emit(value: List<CommentListViewModel.State.ListItem>) {
        section.update(value.mapIndexed { index, item ->
            when (item) {
                is CommentListViewModel.State.ListItem.ArticleItem -> ArticleItem(
                    item.article,
                    item.totalViewCount,
                    ArticleLinkClick(activity)
                )

                is CommentListViewModel.State.ListItem.CommentItem -> CommentListCommentItem(
                    comment = item.comment,
                    totalViewCount = item.totalViewCount,
                    showTitle = item.showTitle,
                    isExpanded = item.isExpanded,
                    isReplySourceBlocked = item.isReplySourceBlocked,
                    commentItemClickListener = if (item.isClickable) {
                        // Only clickable comment items get a row-click handler; it carries the
                        // item's index, so the third emitted item reports position 2.
                        CommentItemClick(
                            activity,
                            item,
                            index
                        )
                    } else {
                        // Non-clickable items pass null, so no CommentItemClick is created for
                        // them.
                        null
                    },
                    commentExpandClickListener = CommentExpandClick(activity, item),
                    commentImageClickListener = CommentImageClick(activity, item),
                    commentAgreeClickListener = CommentAgreeClick(activity, item),
                    commentDisagreeClickListener = CommentDisagreeClick(activity, item),
                    commentComplainClickListener = CommentComplainClick(activity, item),
                    commentDeleteClickListener = CommentDeleteClick(activity, item),
                    commentReplyClickListener = CommentReplyClick(activity, item),
                    commentBlockClickListener = CommentBlockClick(activity, item),
                    articleLinkClickListener = CommentLinkClick(activity)
                )

                is CommentListViewModel.State.ListItem.BlockedCommentsItem -> BlockedCommentsItem(
                    item.comments,
                    BlockedCommentsClick(activity, item)
                )

                is CommentListViewModel.State.ListItem.BlockedCommentItem -> BlockedCommentItem(
                    item.comment,
                    item.totalViewCount,
                    BlockedCommentClick(activity, item)
                )

                is CommentListViewModel.State.ListItem.CustomizeAreaItem -> CustomizeAreaItem(
                    item.customizeArea,
                    false,
                    false,
                    R.color.white,
                    2.0f,
                    isClickable = true,
                    onClick = CustomizeAreaClick(activity, item)
                )
            }
        })
    }
}
