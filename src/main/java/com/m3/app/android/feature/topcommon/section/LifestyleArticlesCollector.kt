/*
 * Merges each emitted list of lifestyle categories into at most three items taken from the Latest
 * and Top categories, and passes the result to a downstream collector.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import kotlinx.coroutines.flow.FlowCollector

class LifestyleArticlesCollector(
    private val downstream: FlowCollector<List<LifestyleListItem>>,
): FlowCollector<List<LifestyleCategory>> {
    override suspend fun emit(value: List<LifestyleCategory>) {
        // A category that is absent counts as empty, so an empty list is still emitted downstream
        // when neither category is present.
        val top = value.firstOrNull { it.id == LifestyleCategoryId.Top }?.items.orEmpty()
        val latest = value.firstOrNull { it.id == LifestyleCategoryId.Latest }?.items.orEmpty()
        // Latest articles not already in Top come first, then Top, limited to three.
        val items = latest
            .filter { item ->
                top.none { it.articleId == item.articleId }
            }
            .plus(top)
            .take(3)
        downstream.emit(items)
    }
}
