package com.m3.app.android.feature.mitaro.detail

import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps [source] so that collectors only receive events that have not been handled yet.
 */
internal class MitaRoDetailEventCollector(
  private val source: Flow<ConsumableEvent<Effect>>,
) : Flow<ConsumableEvent<Effect>> {
  /**
   * Collecting suspends until the source completes; each collector gets its own sink that filters
   * out handled events.
   */
  override suspend fun collect(collector: FlowCollector<ConsumableEvent<Effect>>) {
    source.collect(MitaRoDetailEventSink(collector))
  }
}
