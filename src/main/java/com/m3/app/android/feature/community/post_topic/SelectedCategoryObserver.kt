/*
 * Passes each change of the activity's selected category, taken from its view-model state, to
 * SelectedCategoryCollector.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.distinctUntilChanged

class SelectedCategoryObserver(private val activity: PostTopicActivity) {
	suspend fun collectSelectedCategory() {
		CategoryItemFlow(activity.viewModel.state)
				.distinctUntilChanged()
				.collect(SelectedCategoryCollector(activity))
	}
}
