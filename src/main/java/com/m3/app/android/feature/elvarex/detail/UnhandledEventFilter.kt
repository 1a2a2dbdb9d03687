/*
 * Wraps a collector so that it passes an event downstream only while its handled flag is false and
 * drops the rest without notice.
 */
package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 未処理イベントのみをフィルタして下位のコレクタに流す.
 */
internal class UnhandledEventFilter(
  private val collector: FlowCollector<ConsumableEvent<ElvaRexArticleViewModel.Effect>>,
) :
  FlowCollector<ConsumableEvent<ElvaRexArticleViewModel.Effect>> {
  override suspend fun emit(value: ConsumableEvent<ElvaRexArticleViewModel.Effect>) {
    // The flag is read at emit time, so an event already marked handled is skipped.
    if (!value.handled) {
      collector.emit(value)
    }
  }
}
