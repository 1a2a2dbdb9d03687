package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes each event of the upstream flow through EventCollector before it reaches the collector.
class DorranexTopEffectFlow(private val upstream: Flow<ConsumableEvent<DorranexTopEffect>>) : Flow<ConsumableEvent<DorranexTopEffect>> {
  /**
   * Collection is cold. Each collect call subscribes to upstream again and suspends until upstream
   * completes or the caller is cancelled.
   */
  override suspend fun collect(collector: FlowCollector<ConsumableEvent<DorranexTopEffect>>) {
    upstream.collect(EventCollector(collector))
  }
}
