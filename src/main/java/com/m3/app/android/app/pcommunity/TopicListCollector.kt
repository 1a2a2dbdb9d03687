/*
 * For each emitted topic list, clears the fragment's items, then passes the list and the plugin's
 * item class to the adapter.
 */
package com.m3.app.android.app.pcommunity

import com.m3.app.android.domain.pcommunity.Topic
import kotlinx.coroutines.flow.FlowCollector

internal class TopicListCollector(
    private val fragment: PCommunityServiceFragment
) : FlowCollector<List<Topic>> {
    override suspend fun emit(value: List<Topic>) {
        with(fragment) {
            items.clear()
            adapter.d(plugin.categoryItemClass, value)
        }
    }
}
