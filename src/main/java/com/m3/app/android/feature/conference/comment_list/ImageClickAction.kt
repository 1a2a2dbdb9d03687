/*
 * Click callback that wraps the raw image id in ConferenceImageId and passes it to the owning
 * comment item.
 */
package com.m3.app.android.feature.conference.comment_list

import com.m3.app.android.domain.conference.model.ConferenceImageId

class ImageClickAction(
    private val owner: CommentListCommentItem,
    private val imageId: Int
) : () -> Unit {
    override fun invoke() {
        owner.onImageClick(ConferenceImageId(imageId))
    }
}
