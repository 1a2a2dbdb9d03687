/*
 * Passes the tapped customize area's data to the view model, tagged with the Comment content type.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CustomizeAreaClick(
    private val activity: CommentListActivity,
    private val item: ListItem
) : () -> Unit {

    override fun invoke() {
        // Item must be a CustomizeAreaItem or the cast throws.
        activity.viewModel.onClickCustomizeArea(
            (item as ListItem.CustomizeAreaItem).customizeArea,
            CommentListViewModel.EopContentType.Comment
        )
    }
}
