package com.m3.app.android.feature.mitaro.detail

import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that forwards only events that have not been handled yet.
 */
internal class MitaRoDetailEventSink(
  private val downstream: FlowCollector<ConsumableEvent<Effect>>,
) : FlowCollector<ConsumableEvent<Effect>> {
  /**
   * Drops events already handled, so downstream sees each event at most once per flag.
   */
  override suspend fun emit(value: ConsumableEvent<Effect>) {
    if (!value.handled) {
      downstream.emit(value)
    }
  }
}
