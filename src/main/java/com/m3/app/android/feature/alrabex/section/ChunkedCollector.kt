/*
 * Passes each list value downstream split into consecutive pairs; an odd trailing element stays
 * alone.
 */
package com.m3.app.android.feature.alrabex.section

import kotlinx.coroutines.flow.FlowCollector

class ChunkedCollector<T>(
    private val collector: FlowCollector<List<Any?>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as List<Any?>).chunked(2))
    }
}
