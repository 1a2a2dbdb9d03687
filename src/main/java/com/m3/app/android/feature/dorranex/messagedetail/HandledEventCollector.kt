/*
 * Filters a flow: an event whose handled flag is already set is dropped, and every other event
 * goes unchanged to the downstream collector.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class HandledEventCollector<T : ConsumableEvent<*>>(
	private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
	override suspend fun emit(value: T) {
		value.also { event ->
			// Events already consumed are not passed on
			if (!event.handled) {
				downstream.emit(value)
			}
		}
	}
}
