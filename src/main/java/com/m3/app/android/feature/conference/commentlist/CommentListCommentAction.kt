/*
 * Handles the per-comment menu choices: 0 delete, 1 complaint, any other value refer, and each
 * branch then sends a tap log with its own label under the conference service and comment-list
 * key. item is already typed as CommentItem, so no cast can fail here, and an unlisted type such
 * as 5 or -1 falls through to refer.
 */
package com.m3.app.android.feature.conference.commentlist

import com.m3.app.android.feature.conference.commentlist.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

class CommentListCommentAction(
    val activity: CommentListActivity,
    val item: State.ListItem.CommentItem,
    val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // 「削除する」のコールバック
                activity.viewModel.onClickDelete(item.comment)

                // EOPログ送信
                activity.viewModel.eopLogger.sendSimple(
                    EopService.Conference,
                    EopAction.Tap,
                    TrackingKey.ConferenceCommentList,
                    "delete"
                )
            }

            // The view model call runs before the log, so a throw from it means no log is sent.
            1 -> {
                // 「違反を報告する」のコールバック
                activity.viewModel.onClickComplaint(item.comment)

                // EOPログ送信
                activity.viewModel.eopLogger.sendSimple(
                    EopService.Conference,
                    EopAction.Tap,
                    TrackingKey.ConferenceCommentList,
                    "ihan"
                )
            }

            else -> {
                // 「引用する」のコールバック
                activity.viewModel.onClickRefer(item.comment)

                // EOPログ送信
                activity.viewModel.eopLogger.sendSimple(
                    EopService.Conference,
                    EopAction.Tap,
                    TrackingKey.ConferenceCommentList,
                    "sankou"
                )
            }
        }
    }
}
