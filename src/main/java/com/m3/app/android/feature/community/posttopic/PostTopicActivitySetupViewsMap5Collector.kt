/*
 * Forwards the selected category item of each upstream value, cast to State, downstream; a null
 * selection is emitted as null.
 */
package com.m3.app.android.feature.community.posttopic

import app.community.ui.CommunityPostableCategoryItem
import kotlinx.coroutines.flow.FlowCollector

class PostTopicActivitySetupViewsMap5Collector<T>(
    val downstream: FlowCollector<CommunityPostableCategoryItem?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).selectedCategoryItem)
    }
}
