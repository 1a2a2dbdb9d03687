/*
 * Wraps an effect flow so that collecting it only delivers events whose handled flag is still
 * false.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 受信したフローから消費済みにセットされたイベントをフィルタするフロー.
 */
internal class ConsumableEventFlow(
  private val flow: Flow<ConsumableEvent<ElvaRexArticleViewModel.Effect>>,
) :
  Flow<ConsumableEvent<ElvaRexArticleViewModel.Effect>> {
  override suspend fun collect(collector: FlowCollector<ConsumableEvent<ElvaRexArticleViewModel.Effect>>) {
    // A new filter is created for each collect call and sits between the source flow and the given
    // collector.
    flow.collect(UnhandledEventFilter(collector))
  }
}
