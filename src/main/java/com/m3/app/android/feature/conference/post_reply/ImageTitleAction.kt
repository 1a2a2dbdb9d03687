/*
 * Invoked with a title string, it sets the title of the image at a fixed position in the view
 * model's state and keeps that image's other fields.
 */
package com.m3.app.android.feature.conference.post_reply

import kotlinx.coroutines.flow.update

class ImageTitleAction(private val activity: PostReplyActivity, private val position: Int) :
    (String) -> Unit {
    override fun invoke(title: String) {
        val state = activity.viewModel.state
        state.update {
            // The position must index an existing image, or the set throws
            // IndexOutOfBoundsException.
            it.copy(images = state.value.images.toMutableList().also { images ->
                images[position] = images[position].copy(title = title)
            })
        }
    }
}
