/*
 * Refills a string adapter for each emitted category list: it clears it, adds the select-category
 * label first, then each category name in order, so position n+1 holds item n.
 */
package com.m3.app.android.feature.community.post_topic

import android.widget.ArrayAdapter
import com.m3.app.android.R
import community.CategoryItem
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryListCollector(
    private val adapter: ArrayAdapter<String>,
    private val activity: PostTopicActivity,
): FlowCollector<List<CategoryItem>> {
    override suspend fun emit(value: List<CategoryItem>) {
        adapter.clear()
        adapter.add(activity.getString(R.string.community_label_select_category))
        adapter.addAll(value.map {
            it.name
        })
    }

}
