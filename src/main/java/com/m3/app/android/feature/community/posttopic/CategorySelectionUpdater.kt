/*
 * Syncs the category spinner and the image-button row with the selected category. The item is
 * mapped to a spinner position that matches the adapter's placeholder-first layout.
 */
package com.m3.app.android.feature.community.posttopic

import android.view.View
import app.community.ui.CommunityPostableCategoryItem

class CategorySelectionUpdater(private val activity: PostTopicActivity) {
	suspend operator fun invoke(selectedCategoryItem: CommunityPostableCategoryItem?) {
		// Offset by one for the placeholder entry at the top of the spinner
		val selectedPosition =
			activity.viewModel.state.value.categoryItems.indexOf(selectedCategoryItem) + 1

		// setSelection is called only when the position differs. A null or unlisted item gives
		// indexOf -1, so the position is 0 and the placeholder is selected.
		if (activity.binding.categorySpinner.selectedItemPosition != selectedPosition) {
			activity.binding.categorySpinner.setSelection(selectedPosition)
		}

		// The image buttons show only for a non-null category that allows images.
		activity.binding.imageButtonsContainer.visibility = if (selectedCategoryItem?.allowsToPostImage == true) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}
}
