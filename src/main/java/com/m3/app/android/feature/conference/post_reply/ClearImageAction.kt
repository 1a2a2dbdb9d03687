/*
 * Invoked with no arguments, it replaces the image at a fixed position in the view model's state
 * with a default ImageFile, leaving every other slot as it was.
 */
package com.m3.app.android.feature.conference.post_reply

import app.image.ImageFile
import kotlinx.coroutines.flow.update

class ClearImageAction(private val activity: PostReplyActivity, private val position: Int) :
    () -> Unit {
    override fun invoke() {
        val state = activity.viewModel.state
        state.update {
            // The list is copied and only one index is overwritten, so the slot count stays the
            // same; a position outside the list throws IndexOutOfBoundsException.
            it.copy(images = state.value.images.toMutableList().also { images ->
                images[position] = ImageFile()
            })
        }
    }
}
