/*
 * Renders the news list from the given state.
 */
package com.m3.app.android.feature.news.top

import androidx.compose.runtime.Composable
import news.thumbnail.ThumbnailUrlBuilder

/**
 * ニューストップ画面の内容本体
 */
class TopScreenStateContent(
    private val state: NewsTopContract.State,
    private val onEvent: (NewsTopContract.Event) -> Unit,
    private val host: ThumbnailUrlBuilder,
) : @Composable () -> Unit {

  /**
   * Events are forwarded unchanged as dispatch, and the thumbnail builder is passed as
   * newsUrlConverter.
   */
  @Composable
  override fun invoke() = NewsList(
      state = state,
      dispatch = onEvent,
      newsUrlConverter = host,
  )
}
