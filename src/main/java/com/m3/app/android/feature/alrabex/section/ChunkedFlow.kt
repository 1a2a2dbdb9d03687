package com.m3.app.android.feature.alrabex.section

import com.m3.app.android.feature.pharmacisttop.section.MelreLixSectionSpecialInlinedMap1Collector
import com.m3.app.android.feature.pharmacisttop.section.ValvaRoSectionSpecialInlinedMap1Collector
import com.m3.app.android.feature.pharmacisttop.section.PharmacistCommunitySectionSpecialInlinedMap1Collector
import com.m3.app.android.feature.pharmacisttop.section.PickupSectionSpecialInlinedMap1Collector
import com.m3.app.android.feature.topcommon.section.CyteVanSectionSpecialInlinedMap1Collector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Shared mapped flow; index selects which section's mapping collector wraps the downstream collector.
class ChunkedFlow(
    private val upstream: Flow<Any?>,
    private val index: Int,
) : Flow<Any?> {
    /**
     * Each collection wraps the downstream collector afresh, so the flow stays cold and every
     * collector gets its own mapping.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any index above 4, including negative values, falls through to the CyteVan collector,
        // so a wrong index silently applies that mapping rather than failing.
        when (index) {
            // Index 0 is the only case defined here; it takes the first two elements of each
            // emitted list.
            0 -> upstream.collect(
                ChunkedCollector(collector)
            )
            1 -> upstream.collect(MelreLixSectionSpecialInlinedMap1Collector(collector))
            2 -> upstream.collect(ValvaRoSectionSpecialInlinedMap1Collector(collector))
            3 -> upstream.collect(PharmacistCommunitySectionSpecialInlinedMap1Collector(collector))
            4 -> upstream.collect(PickupSectionSpecialInlinedMap1Collector(collector))
            else -> upstream.collect(CyteVanSectionSpecialInlinedMap1Collector(
                collector
            ))
        }
    }
}
