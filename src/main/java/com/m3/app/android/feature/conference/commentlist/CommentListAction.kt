/*
 * Acts as a no-argument click callback for a comment-list row, choosing its work from type: 0
 * reply, 1 read more, 2 inappropriate flag, any other value an in-house banner tap. Every branch
 * calls the activity's view model, so that model must be available when the callback runs. Types 0
 * to 2 cast item to CommentItem and the rest to InHouseBannerItem; a mismatched pair throws
 * ClassCastException only when invoked, not when built.
 */
package com.m3.app.android.feature.conference.commentlist

import com.m3.app.android.feature.conference.commentlist.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

class CommentListAction(
    val activity: CommentListActivity,
    val item: State.ListItem,
    val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // 「投稿アイコン」のコールバック
                (item as State.ListItem.CommentItem).let {
                    activity.viewModel.onClickReply(it.comment)
                }
            }

            1 -> {
                // 「続きを読む」のコールバック
                (item as State.ListItem.CommentItem).let {
                    activity.viewModel.onClickReadMore(it.comment)
                }
            }

            // Of the three comment branches only this one sends a tap log; 0 and 1 log nothing.
            2 -> {
                // 「不適切な発言」のコールバック
                (item as State.ListItem.CommentItem).let {
                    activity.viewModel.onClickInappropriate(it.comment)
                }

                // EOPログ送信
                activity.viewModel.eopLogger.sendSimple(
                    EopService.Conference,
                    EopAction.Tap,
                    TrackingKey.ConferenceCommentList,
                    "hutekisetsu"
                )
            }

            else -> {
                // This cast smart-casts item, a val, so the next line can read inHouseBanner.
                item as State.ListItem.InHouseBannerItem
                activity.viewModel.onClickInHouseBanner(item.inHouseBanner)
                // EOP
                activity.viewModel.eopLogger.sendSimple(
                    EopService.Conference,
                    EopAction.Tap,
                    TrackingKey.ConferenceCommentList,
                    "customize_area"
                )
            }
        }
    }
}
