package com.m3.app.android.feature.pharmacisttop.section

import kotlinx.coroutines.flow.FlowCollector

/*
 * ChunkedFlow's mappings of the pharmacist top's sections: each takes one state of the pharmacist
 * top store and emits what its section shows.
 */

/** The MelreLix section's list, as the store holds it. */
class MelreLixSectionSpecialInlinedMap1Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }
}

/** The ValvaRo section's list, as the store holds it. */
class ValvaRoSectionSpecialInlinedMap1Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }
}

/** The pharmacist community topics: up to three of them. */
class PharmacistCommunitySectionSpecialInlinedMap1Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<*>).take(3))
    }
}

/** The pickup section's list, as the store holds it. */
class PickupSectionSpecialInlinedMap1Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value)
    }
}
