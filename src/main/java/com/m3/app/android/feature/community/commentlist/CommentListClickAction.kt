/*
 * Handles a click on one comment row, choosing the action by position. 0 starts a reply, 1 reports
 * the comment as inappropriate and 2 highlights it. Any other value records agreement and logs a
 * tap tagged sansei. Every action goes through the activity's view model.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import eopscreen.EopScreen
import kotlinx.coroutines.flow.update

class CommentListClickAction(
    val activity: CommentListActivity,
    val item: State.ListItem.Comment,
    val position: Int
) : () -> Unit {
    override operator fun invoke() {
        with(activity.viewModel) {
            when (position) {
                0 -> onClickReplyToComment(item.comment)
                1 -> onClickInappropriate(item.comment)
                // Both listItems and allItems are rewritten from the same snapshot, so the visible
                // list and the full list show the same highlighted comment.
                2 -> stateFlow.update {
                    it.copy(
                        listItems = CommentListViewModel.highlightComment(
                            item.comment,
                            it.listItems
                        ),
                        allItems = CommentListViewModel.highlightComment(item.comment, it.allItems)
                    )
                }
                else -> {
                    // The agree call comes first, then the tap event is logged.
                    communityActionCreator.agree(item.comment)
                    communityEopLogger.sendEop(
                        EopService.Community,
                        EopAction.Tap,
                        EopScreen.CommentList,
                        "sansei"
                    )
                }
            }
        }
    }
}
