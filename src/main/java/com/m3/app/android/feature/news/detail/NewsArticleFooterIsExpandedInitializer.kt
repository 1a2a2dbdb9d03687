/*
 * Factory for the footer's expanded flag that returns a new observable state, starting collapsed,
 * on every call.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

public class NewsArticleFooterIsExpandedInitializer : Function0<MutableState<Boolean>> {
  public override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
