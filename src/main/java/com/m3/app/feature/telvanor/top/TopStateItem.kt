/*
 * Shows the entered and not-entered counts from a TopItem.Top by passing them to ResourceText as
 * its first and second values.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import lazyitems.LazyItemContent

internal class TopStateItem(
  private val state: TopItem.Top,
) : LazyItemContent {

  @Composable
  override fun LazyItemScope.Content() {
    ResourceText(
      firstValue = state.enteredCount,
      secondValue = state.notEnteredCount,
    )
  }
}
