/*
 * Zero-argument callback that, when invoked, sends one simple tap event for the community error
 * popup on the post-reply screen, using the view model's eop tracker.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import eopscreen.EopScreen

class CommunityErrorPopupTracker(private val activity: PostReplyActivity) : () -> Unit {
    override operator fun invoke() {
        EopLogger.sendSimple(activity.viewModel.eopTracker, EopService.Community, EopAction.Tap, EopScreen.PostReply, "popup_community_error")
    }
}
