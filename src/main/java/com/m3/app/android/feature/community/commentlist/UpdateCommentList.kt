/*
 * Rebuilds the whole comment list: each domain item becomes one row of a matching UI type, in the
 * same order, and the full list goes to the section's q in a single call. Each row's handlers are
 * built from the activity, and most are also bound to that row's domain item.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State
import listitem.CustomizeAreaItem

internal fun CommentListActivity.updateCommentList(commentListSection: E9.i_2, list: List<State.ListItem>) {
    val listItems: List<F9.a_2<*>> = list.map { domainItem ->
        when (domainItem) {
            is State.ListItem.Article -> {
                // Article row: ArticleClickAction gets only 0 and the activity, not the domain
                // item.
                FenvoZoTopUiState(
                    article = domainItem.article,
                    number = domainItem.number,
                    clickHandler = ArticleClickAction(0, this@updateCommentList)
                )
            }

            is State.ListItem.Comment -> {
                // The comment row's number is the reply source number, not the comment's own. Its
                // handlers reuse ArticleViewInjector and MitaRoTopViewModel with different integer
                // arguments, each bound to this comment.
                DetailScreen(
                    comment = domainItem.comment,
                    number = domainItem.replySourceNumber,
                    isReplyVisible = domainItem.isReplyVisible,
                    isVoteVisible = domainItem.isVoteVisible,
                    isMenuVisible = domainItem.isMenuVisible,
                    communityUrlConverter = communityUrlConverter,
                    onReply = ArticleViewInjector(this@updateCommentList, domainItem, 2),
                    onVote = CustomizeAreaClickAction(this@updateCommentList, domainItem),
                    onDelete = ArticleViewInjector(this@updateCommentList, domainItem, 3),
                    onBan = MitaRoTopViewModel(this@updateCommentList, domainItem, 2),
                    onReport = ArticleViewInjector(this@updateCommentList, domainItem, 1),
                    onClick = MitaRoTopViewModel(this@updateCommentList, domainItem, 1),
                    imageClickHandler = ArticleViewInjector(this@updateCommentList, domainItem, 0),
                    uriClickHandler = MitaRoTopViewModel(this@updateCommentList, domainItem, 0),
                    stoUserListUiState = PharmacistCommunityTopListItem(
                        0,
                        this@updateCommentList
                    )
                )
            }

            is State.ListItem.BlockedComments -> {
                // A group of blocked comments becomes one row whose click handler receives the
                // group item.
                ElraVelTopUiState(
                    comments = domainItem.comments,
                    onClick = DiseaseCategoryRepositoryImpl(this@updateCommentList, domainItem, 0)
                )
            }

            is State.ListItem.BlockedComment -> {
                // A single blocked comment keeps its own number; onClickShow gets the activity, 0
                // and the item.
                BottomNavigationUiState(
                    comment = domainItem.comment,
                    number = domainItem.number,
                    onClickShow = CommunityTopComposable(this@updateCommentList, 0, domainItem)
                )
            }

            is State.ListItem.CustomizeAreaItem -> {
                // Unlike the bottom area row, this one shows its index, its fifth argument is 8
                // rather than null, and onVoted gets the domain item with 1.
                CustomizeAreaItem(
                    customizeArea = domainItem.customizeArea,
                    isIndexVisible = true,
                    2131034949,
                    2f,
                    8,
                    onVoted = DiseaseCategoryRepositoryImpl(this@updateCommentList, domainItem, 1)
                )
            }
        }
    }

    commentListSection.q(listItems)
}
