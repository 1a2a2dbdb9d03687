/*
 * Binds an image slot index to a callback that, given new text, renames that slot in the view
 * model state.
 */
package com.m3.app.android.feature.conference.post_topic

import kotlinx.coroutines.flow.update

// Sets the title of the image at the given slot.
internal class RenameImageAction(
    private val activity: PostTopicActivity,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        val state = activity.viewModel.mutableState
        // Copying keeps the slot's other ImageFile fields, and an index outside the list throws.
        state.update { current ->
            current.copy(
                images = state.value.images.toMutableList().also { images ->
                    images[index] = images[index].copy(title = newName)
                },
            )
        }
    }
}
