/*
 * Re-emits each incoming list of ArticleItem to the wrapped collector as seven-item chunks. For
 * example, 15 items become chunks of 7, 7 and 1.
 */
package com.m3.app.android.feature.pharmacisttop.section

import kotlinx.coroutines.flow.FlowCollector

internal class PickupSectionMapCollector<T>(
    private val collector: FlowCollector<List<List<PrivoZa3Item.ArticleItem>>>
) : FlowCollector<T> {
    /**
     * The value must be a List of ArticleItem; an empty list emits an empty list of chunks.
     */
    override suspend fun emit(value: T) {
        // Splits the incoming items into groups of seven
        val chunks = (value as List<PrivoZa3Item.ArticleItem>)
            .chunked(7)
        collector.emit(chunks)
    }
}
