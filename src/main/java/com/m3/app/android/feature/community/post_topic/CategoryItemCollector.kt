/*
 * Turns a collector of category items into a collector of post-topic states by forwarding each
 * state's selected category item downstream, one item per state.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.FlowCollector
import model.CategoryItem

class CategoryItemCollector(private val downstream: FlowCollector<CategoryItem>) : FlowCollector<PostTopicViewModel.State> {
	override suspend fun emit(value: PostTopicViewModel.State) {
		downstream.emit(value.selectedCategoryItem)
	}
}
