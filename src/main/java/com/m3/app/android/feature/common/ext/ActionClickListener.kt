/*
 * Reacts to a dialog button click by switching on an integer kind: 0 finishes a plain Activity, 1
 * finishes a PostTopicActivity, 2 logs a logout "no" tap through a LogoutDialogFragment's view
 * model, and any other value leaves a lounge group. The target must have the type its kind
 * expects, or the cast throws ClassCastException.
 */
package com.m3.app.android.feature.common.ext

import android.app.Activity
import android.content.DialogInterface
import com.m3.app.android.feature.conference.posttopic.PostTopicActivity
import com.m3.app.android.feature.contents.LogoutDialogFragment
import com.m3.app.android.feature.lounge.group.LoungeGroupActivity
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import mapper.toSharedModel
import app.tracking.keys.TrackingKey

class ActionClickListener(
        private val kind: Int,
        private val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (target as Activity).finish()
            1 -> (target as PostTopicActivity).finish()
            2 -> {
                (target as LogoutDialogFragment).viewModel.value.let { it.drawerNavigationEopLogger.sendSimple(
                    EopService.DrawerNavigation, EopAction.Tap, TrackingKey.DrawerNavigation,
                    "popup_logout_no"
                ) }
            }
            else -> {
                (target as LoungeGroupActivity).viewModel.value.let { viewModel ->
                    viewModel.loading.value = true
                    // Loading is turned on before the leave request is issued.
                    viewModel.loungeActionCreator.leaveGroup(viewModel.groupId)
                    // The tap is logged after the request, with the group id converted through
                    // toSharedModel.
                    viewModel.eopLogger.send(
                        EopService.Lounge, EopAction.Tap, TrackingKey.LoungeGroup,
                        "leave_group", mapOf("group_id" to toSharedModel(viewModel.groupId).id)
                    )
                }
            }
        }
    }
}
