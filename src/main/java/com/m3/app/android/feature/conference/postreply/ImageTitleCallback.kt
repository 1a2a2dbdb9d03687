/*
 * Takes a title string and writes it into the image at this callback's index in the activity view
 * model's state, copying that image and the list and leaving every other field unchanged.
 */
package com.m3.app.android.feature.conference.postreply

import kotlinx.coroutines.flow.update

class ImageTitleCallback(
    private val activity: PostReplyActivity,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(title: String) {
        with(activity) {
            viewModel.state.update {
                val newImages = viewModel.state.value.images.toMutableList()
                newImages[index] = newImages[index].copy(title = title)
                it.copy(images = newImages)
            }
        }
    }
}
