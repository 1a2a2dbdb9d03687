package com.m3.app.android.feature.conference.commentlist

import android.net.Uri
import com.m3.app.android.domain.conference.model.ConferenceLink
import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

/**
 * type decides how clicked and target are cast: 0 is a theme pickup handled by the activity, 1 a
 * conference link handled by the activity, any other value a Uri passed to the comment item. A
 * mismatched pair throws ClassCastException.
 */
class CommentListCallback(
    val type: Int,
    val target: Any,
) : (Any) -> Unit {
    override fun invoke(clicked: Any) {
        when (type) {
            0 -> {
                val themePickup = clicked as ConferenceThemePickup
                val currentActivity = target as CommentListActivity
                // Only the pickup tap sends a log entry here; links are not logged by this
                // callback.
                currentActivity.viewModel.onClickThemePickup(themePickup)
                // EOPログ送信（ピックアップ）
                currentActivity.viewModel.eopLogger.sendSimple(
                    EopService.Conference,
                    EopAction.Tap,
                    TrackingKey.ConferenceCommentList,
                    "message_detail_specialcontents_link"
                )
            }
            1 -> {
                val conferenceLink = clicked as ConferenceLink
                (target as CommentListActivity).viewModel.onClickConferenceLink(conferenceLink)
            }
            else -> {
                target as ConferenceCommentItem
                target.onClickLink.invoke(clicked as Uri)
            }
        }
    }
}
