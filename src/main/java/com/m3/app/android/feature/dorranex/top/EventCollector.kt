/*
 * Passes a consumable effect on to the wrapped collector only while its handled flag is false. An
 * effect that a collector such as TopScreenEffectHandler has already marked handled is therefore
 * skipped if it is emitted again.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(val collector: FlowCollector<ConsumableEvent<DorranexTopEffect>>) : FlowCollector<ConsumableEvent<DorranexTopEffect>> {
    override suspend fun emit(value: ConsumableEvent<DorranexTopEffect>) {
        if (!value.handled) {
            collector.emit(value)
        }
    }
}
