/*
 * Holds one stored lazy-list item lambda that shows the loading indicator, so every use shares the
 * same lambda instance.
 */
package com.m3.app.android.feature.news.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

internal object ComposableSingletonsNewsTopScreenKt {
  @JvmField
  public val loadingIndicatorItem: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator()
  }
}
