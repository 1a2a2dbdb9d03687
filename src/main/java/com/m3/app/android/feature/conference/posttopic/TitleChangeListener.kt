/*
 * Replaces the title of the image at a fixed index in the UI state's image list.
 */
package com.m3.app.android.feature.conference.posttopic

import kotlinx.coroutines.flow.update

class TitleChangeListener(
    private val activity: PostTopicActivity,
    private val index: Int
): (String) -> Unit {

    override fun invoke(title: String) {
        with(activity) {
            viewModel.state.update { uiState ->
                val images = uiState.images.toMutableList().apply {
                    val imageFile = get(index)
                    set(index = index, element = imageFile.copy(title = title))
                }
                uiState.copy(images = images)
            }
        }
    }
}
