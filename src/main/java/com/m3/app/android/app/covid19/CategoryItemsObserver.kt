/*
 * Receives each list of Covid19 items, empties the fragment's item cache, then hands the list with
 * the plugin's item class to itemStore.d.
 */
package com.m3.app.android.app.covid19

import com.m3.app.android.domain.covid19.Covid19Item

import kotlinx.coroutines.flow.FlowCollector

class CategoryItemsObserver(private val fragment: Covid19ServiceFragment) : FlowCollector<List<Covid19Item>> {
    override suspend fun emit(value: List<Covid19Item>) {
        fragment.itemCache.clear()

        fragment.itemStore.d(fragment.plugin.categoryItemClass, value)
    }
}
