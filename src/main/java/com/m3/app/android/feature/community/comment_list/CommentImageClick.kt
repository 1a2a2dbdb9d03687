/*
 * Forwards a tapped image to the view model as the pair of its comment's id and the image id.
 */
package com.m3.app.android.feature.community.comment_list

import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.feature.community.common.CommentListViewModel.State.ListItem

internal class CommentImageClick(
    private val activity: CommentListActivity,
    private val item: ListItem
) : (CommunityImageId) -> Unit {

    override fun invoke(imageId: CommunityImageId) {
        // Item must be a CommentItem.
        activity.viewModel.onClickImage((item as ListItem.CommentItem).comment.id, imageId)
    }
}
