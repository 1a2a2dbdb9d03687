/*
 * Mirrors the selected category in the spinner, and shows the image buttons only for a non-null
 * category that allows images.
 */
package com.m3.app.android.feature.community.post_topic

import android.view.View
import community.CategoryItem
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedCategoryCollector(
    private val activity: PostTopicActivity,
): FlowCollector<CategoryItem?> {
    override suspend fun emit(value: CategoryItem?) {
        // indexOf gives -1 for null or an unlisted item, so the spinner falls back to the
        // placeholder at 0; for example, item 2 selects position 3.
        activity.viewModel.state.value.categoryItems.indexOf(value).apply {

            // offset by one for the placeholder entry at position 0
            if (activity.binding.categorySpinner.selectedItemPosition != this + 1) {
                activity.binding.categorySpinner.setSelection(this + 1)
            }
        }

        activity.binding.imageButtonsContainer.run {
            visibility = if (value == null || value.allowsImages.not()) View.GONE else View.VISIBLE
        }
    }
}
