/*
 * Holds one stored composable lambda that draws the news detail title, read from string resources
 * each time it composes.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

internal object ComposableSingletonsNewsDetailScreenKt {
  /**
   * The lambda is exposed as a plain static field, with no getter.
   */
  @JvmField
  public val resourceText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.news_detail_title),
      modifier = Modifier,
    )
  }
}
