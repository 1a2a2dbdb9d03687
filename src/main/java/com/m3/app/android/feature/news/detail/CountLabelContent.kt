/*
 * Renders a count as a button label by filling the count into a string resource; the unspecified
 * color lets the text take the surrounding content color.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

/**
 * Button label showing a count.
 */
internal class CountLabelContent(
  private val count: Int
) {
  @Composable
  operator fun invoke(rowScope: RowScope) {
    Text(text = stringResource(R.string.countlabel, count), color = Color.Unspecified)
  }
}
