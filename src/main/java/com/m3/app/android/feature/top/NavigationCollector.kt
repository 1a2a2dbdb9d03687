/*
 * Acts on one-shot navigation events from the top tab. A request to open a customize area goes to
 * the common navigator with the host activity. The event is then marked handled so that filtered
 * collectors skip it later.
 */
package com.m3.app.android.feature.top

import com.m3.app.android.navigator.CommonNavigatorImpl
import toptab.NavigationEvent
import kotlinx.coroutines.flow.FlowCollector
import common.Event

class NavigationCollector(
    private val fragment: TopFragment
) : FlowCollector<Event<NavigationEvent>> {
    override suspend fun emit(value: Event<NavigationEvent>) {
        when (val event = value.content) {
            is NavigationEvent.OpenCustomizeArea -> {
                (fragment.commonNavigator as CommonNavigatorImpl)
                    .navigateToCustomizeArea(fragment.requireActivity(), event.area)
            }
        }
        value.handled = true
    }
}
