/*
 * Turns a stream of screen states into a stream of their category lists. Each collect subscribes
 * to the source once and passes every state's categoryItems through the nested Collector, without
 * filtering out duplicates.
 */
package com.m3.app.android.feature.community.post_topic

import community.CategoryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListFlow(
    private val source: Flow<PostTopicViewModel.State>,
): Flow<List<CategoryItem>> {
    private class Collector(
        private val downstream: FlowCollector<List<CategoryItem>>
    ): FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            downstream.emit(value.categoryItems)
        }
    }

    override suspend fun collect(collector: FlowCollector<List<CategoryItem>>) {
        source.collect(Collector(collector))
    }
}
