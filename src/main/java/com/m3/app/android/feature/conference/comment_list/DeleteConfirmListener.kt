/*
 * Handles the OK button of the delete confirmation dialog. It marks the view model's state as
 * loading, asks the action creator to delete the event's comment under the view model's topic, and
 * logs the tap.
 */
package com.m3.app.android.feature.conference.comment_list

import android.content.DialogInterface
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPageValue
import kotlinx.coroutines.flow.update

class DeleteConfirmListener(
    private val activity: CommentListActivity,
    private val event: CommentListViewModel.Event.DeleteConfirm
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.viewModel
        val targetComment = event.comment
        // Setting isLoadingVisible shows the progress bar and disables the activity's other views
        // through its state collectors, before the delete request is made.
        viewModel.state.update { it.copy(isLoadingVisible = true) }
        viewModel.conferenceActionCreator.deleteComment(
            topicId = viewModel.topicId,
            comment = targetComment
        )
        viewModel.conferenceEopLogger.logEvent(
            serviceName = EopService.Conference,
            action = EopAction.Tap,
            page = EopPageValue.CommentList,
            cv = "popup_conference_delete",
        )
    }
}
