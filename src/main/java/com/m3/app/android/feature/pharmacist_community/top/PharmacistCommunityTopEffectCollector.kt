/*
 * Sits between an effect-event source and a downstream collector, so that an effect already marked
 * handled is not delivered again.
 */
package com.m3.app.android.feature.pharmacist_community.top

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the events that have not been handled yet.
public class PharmacistCommunityTopEffectCollector<T>(
    private val collector: FlowCollector<Event<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>>,
) : FlowCollector<Event<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>> {
    public override suspend fun emit(value: Event<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>): Unit {
        // A handled event falls through this check and is dropped without emitting anything.
        if (!value.handled) {
            collector.emit(value)
            return Unit
        }
    }
}
