/*
 * Builds an image-viewer event for one comment's images by finding the comment in the current
 * detail and turning each of its image ids into a URL string.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.util.ConsumableEvent

internal suspend fun CommentListViewModel.emitImageDetail(imageId: Long, commentId: Int) {
    // If the detail is missing or no comment has this id, the call returns without emitting an
    // event.
    val comment = currentDetail?.comments?.firstOrNull { it.id == CommunityCommentId(commentId) } ?: return
    val images = comment.images.map { it.id }
    val imageUri = images.map { communityUrlConverter.makeImageUri(commentId, it.value) }
    // An image id that is not among the comment's images gives -1.
    val position = images.indexOf(CommunityImageId(imageId))
    events.emit(
        ConsumableEvent(
            CommentListViewModel.Event.ImageDetail(
                imageUrls = imageUri.mapTo(ArrayList()) { it.toString() },
                initialPosition = position,
            ),
        ),
    )
}
