/*
 * Runs when a blocked-user row is tapped: it asks the view model's action creator to toggle that
 * user's block and records a tap event labelled block or unblock.
 */
package com.m3.app.android.feature.community.my_page

import com.m3.app.android.domain.eop.EopEvent
import users.BlockedUsers

class BlockToggleAction(
    private val activity: MyPageActivity,
    private val blockedUser: BlockedUsers.BlockedUser
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.getDefaultViewModel()
        // Taps are ignored while the flag is set
        if (!viewModel.isTogglingBlockedUser) {
            viewModel.isTogglingBlockedUser = true
            viewModel.actionCreator.toggleBlockedUser(blockedUser)
            // When canBlock is true, this tap blocks the user, so the event is tracked as block.
            if (blockedUser.canBlock) {
                viewModel.eopTracker.track(EopEvent.TAP, "m3comapp_4_9", "block")
            } else {
                viewModel.eopTracker.track(EopEvent.TAP, "m3comapp_4_9", "unblock")
            }
        }
    }
}
