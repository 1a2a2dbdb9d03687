/*
 * Exposes the merged lifestyle items as a flow built on the category flow.
 */
package com.m3.app.android.feature.topcommon.section

import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifestyleArticlesFlow(
    private val source: Flow<List<LifestyleCategory>>,
): Flow<List<LifestyleListItem>> {
    /**
     * Every collect call starts a new collection of source, with its own collector wrapping the
     * caller's.
     */
    override suspend fun collect(collector: FlowCollector<List<LifestyleListItem>>) = source.collect(
        LifestyleArticlesCollector(collector)
    )
}
