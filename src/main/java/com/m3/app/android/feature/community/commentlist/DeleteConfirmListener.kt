/*
 * Forwards a dialog click to the activity's view model as a delete confirmation for the comment
 * carried by the event.
 */
package com.m3.app.android.feature.community.commentlist

import android.content.DialogInterface

class DeleteConfirmListener(
    private val activity: CommentListActivity,
    private val event: CommentListViewModel.Navigation.DeleteConfirm,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // The button index in which is ignored, so any button given this listener confirms the
        // delete.
        activity.viewModel.onClickDeleteConfirm(event.communityComment)
    }
}
