/*
 * Handles moderation clicks on a comment row. Position 0 blocks the comment and 1 deletes it. Any
 * other value records disagreement and logs a tap tagged hantai. Every action goes through the
 * activity's view model.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import eopscreen.EopScreen

/**
 * position is read on each invoke, and every value other than 0 and 1 falls to disagreement; for
 * example, 5 disagrees.
 */
class CommentListModerationAction(
    val activity: CommentListActivity,
    val item: State.ListItem.Comment,
    val position: Int
) : () -> Unit {
    override operator fun invoke() {
        with(activity.viewModel) {
            when (position) {
                0 -> onClickBlock(item.comment)
                1 -> onClickDelete(item.comment)
                else -> {
                    communityActionCreator.disagree(item.comment)
                    communityEopLogger.sendEop(
                        EopService.Community,
                        EopAction.Tap,
                        EopScreen.CommentList,
                        "hantai"
                    )
                }
            }
        }
    }
}
