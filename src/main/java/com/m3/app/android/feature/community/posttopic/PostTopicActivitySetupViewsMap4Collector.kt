/*
 * Forwards the category item list of each upstream value, cast to the view model's State,
 * downstream; other types throw ClassCastException.
 */
package com.m3.app.android.feature.community.posttopic

import app.community.ui.CommunityPostableCategoryItem
import kotlinx.coroutines.flow.FlowCollector

class PostTopicActivitySetupViewsMap4Collector<T>(
    val downstream: FlowCollector<List<CommunityPostableCategoryItem>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).categoryItems)
    }
}
