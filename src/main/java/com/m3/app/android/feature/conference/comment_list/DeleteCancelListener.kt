/*
 * Handles the Cancel button of the delete confirmation dialog by logging a tap through the
 * activity's view model. The comment and state stay unchanged, and the dialog closes as usual.
 */
package com.m3.app.android.feature.conference.comment_list

import android.content.DialogInterface
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPageValue

class DeleteCancelListener(
    private val activity: CommentListActivity
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.viewModel
        viewModel.conferenceEopLogger.logEvent(
            serviceName = EopService.Conference,
            action = EopAction.Tap,
            page = EopPageValue.CommentList,
            cv = "popup_conference_cancel",
        )
    }
}
