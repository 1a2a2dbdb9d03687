/*
 * No-argument action that sets a shared footer flag to expanded; repeated calls leave it expanded.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.runtime.MutableState

public class NewsArticleFooterExpandAction(
  private val isExpanded: MutableState<Boolean>,
) : Function0<Unit> {
  public override fun invoke() {
    isExpanded.value = true
  }
}
