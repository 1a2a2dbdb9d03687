/*
 * Callback that takes the id of a tapped image and reports it to the view model, along with the id
 * of the comment that shows the image.
 */
package com.m3.app.android.feature.community.reply_list

import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.feature.community.commentlist.CommentListViewModel

class ImageClickHandler(
    private val activity: ReplyListActivity,
    private val item: CommentListViewModel.State.ListItem
) : Function1<CommunityImageId, Unit> {
    override fun invoke(id: CommunityImageId) {
        // Both ids are unwrapped to their raw values before the call. The item must be a Comment,
        // or the cast throws.
        val imageId = id.value
        activity.viewModel.onClickImage(
            imageId, (item as CommentListViewModel.State.ListItem.Comment).comment.id.value
        )
    }
}
