/*
 * Refills the category adapter from the view model state, but only when the category list itself
 * changes.
 */
package com.m3.app.android.feature.community.post_topic

import android.widget.ArrayAdapter
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun PostTopicActivity.observeCategoryList(categoryArrayAdapter: ArrayAdapter<String>) {
    CategoryListFlow(viewModel.state).distinctUntilChanged().collect(CategoryListCollector(categoryArrayAdapter, this))
}
