/*
 * Wraps an upstream effect-event flow so that each collection goes through
 * PharmacistCommunityTopEffectCollector, which forwards only unhandled events to the caller's
 * collector.
 */
package com.m3.app.android.feature.pharmacist_community.top

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PharmacistCommunityTopEffectFlow(
    private val flow: Flow<Event<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>>,
) : Flow<Event<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>> {
    public override suspend fun collect(collector: FlowCollector<Event<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>>): Unit {
        // A new filtering collector is built on each collect call, around the collector the caller
        // passed in.
        flow.collect(
            PharmacistCommunityTopEffectCollector<PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect>(collector),
        )
    }
}
