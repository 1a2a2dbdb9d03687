/*
 * Handles tab events. An event for the TOP service is marked handled, after position 0 is passed
 * to the recycler view when scrollToTop is set. Events for any other service stay unhandled.
 */
package com.m3.app.android.feature.top

import com.m3.app.android.domain.common.M3Service
import kotlinx.coroutines.flow.FlowCollector
import common.Event
import tab.TabEvent

class TabEventCollector(
    private val fragment: TopFragment
) : FlowCollector<Event<TabEvent>> {
    override suspend fun emit(value: Event<TabEvent>) {
        val tabEvent = value.content
        value.handled = when (tabEvent.service) {
            M3Service.TOP -> {
                if (tabEvent.scrollToTop) {
                    fragment.binding.recyclerView.j0(0)
                }
                true
            }
            else -> false
        }
    }
}
