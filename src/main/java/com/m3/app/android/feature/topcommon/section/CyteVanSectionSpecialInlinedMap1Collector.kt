package com.m3.app.android.feature.topcommon.section

import app.cytevan.CyteVanCategoryHolder
import app.cytevan.CyteVanTopCategory
import kotlinx.coroutines.flow.FlowCollector

/** ChunkedFlow's mapping of the CyteVan store's categories: the pickup prizes of its top category. */
class CyteVanSectionSpecialInlinedMap1Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<CyteVanCategoryHolder>).filterIsInstance<CyteVanTopCategory>().firstOrNull()?.pickupPrizes.orEmpty())
    }
}
