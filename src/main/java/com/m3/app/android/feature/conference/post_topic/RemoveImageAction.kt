/*
 * Binds an image slot index to a no-argument callback that clears that slot in the activity's view
 * model state.
 */
package com.m3.app.android.feature.conference.post_topic

import app.image.ImageFile
import kotlinx.coroutines.flow.update

// Replaces the image at the given slot with an empty one.
internal class RemoveImageAction(
    private val activity: PostTopicActivity,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val state = activity.viewModel.mutableState
        // The list is copied, so its size stays the same, and an index outside it makes the
        // assignment throw.
        state.update { current ->
            current.copy(
                images = state.value.images.toMutableList().also { images ->
                    images[index] = ImageFile()
                },
            )
        }
    }
}
