/*
 * Exposes the selected category of a state flow as its own flow; collecting it collects the
 * upstream states through CategoryItemCollector.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.CategoryItem

class CategoryItemFlow(private val upstream: Flow<PostTopicViewModel.State>) : Flow<CategoryItem> {
	override suspend fun collect(collector: FlowCollector<CategoryItem>) {
		// Nothing is filtered here, so repeated states yield repeated items downstream.
		upstream.collect(CategoryItemCollector(collector))
	}
}
