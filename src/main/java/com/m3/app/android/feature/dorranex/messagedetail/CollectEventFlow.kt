/*
 * Wraps a flow of consumable effect events so that each collection goes through
 * HandledEventCollector, which drops any event already marked handled before it reaches the
 * caller's collector.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEffect

class CollectEventFlow(
	private val upstream: Flow<ConsumableEvent<DorranexMessageDetailEffect>>,
) : Flow<ConsumableEvent<DorranexMessageDetailEffect>> {
	override suspend fun collect(collector: FlowCollector<ConsumableEvent<DorranexMessageDetailEffect>>) {
		// Every call starts a new collection of the upstream flow, and the wrapper keeps no state
		// between calls.
		upstream.collect(HandledEventCollector(collector))
	}
}
