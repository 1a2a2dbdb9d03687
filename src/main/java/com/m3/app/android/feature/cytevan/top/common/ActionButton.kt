/*
 * Draws a full-width tappable button with a 1dp border and centred bold text, and calls onClick
 * when it is tapped. The caller's modifier is applied before the width, background, click and
 * border modifiers, so it wraps all of them.
 */
package com.m3.app.android.feature.cytevan.top.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.W_2
import androidx.compose.ui.graphics.y_2
import androidx.compose.ui.unit.dp
import r.g_2
import theme.BoldA
import theme.ColorConstants

/**
 * 枠線付きのアクションボタン
 */
@Composable
fun ActionButton(
  modifier: Modifier,
  text: String,
  onClick: () -> Unit,
) {
  // Modifiers run in order: fillMaxWidth comes before background, clickable and border, so the
  // fill, the tap area and the outline all share the same full-width bounds.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .background(
        // 背景色はテーマの Colors から取得する
        color = MaterialTheme.colors.run { y_2.d },
        shape = W_2.a,
      )
      .clickable(
        onClick = onClick,
      )
      .border(
        width = 1.dp,
        color = ColorConstants.border,
        shape = g_2.b(2),
      ),
    contentAlignment = Alignment.Center,
  ) {
    // The button has no fixed height, so the 14dp vertical text padding sets it, and text that
    // wraps makes the button taller.
    Text(
      modifier = Modifier.padding(vertical = 14.dp),
      text = text,
      style = MaterialTheme.typography.BoldA,
    )
  }
}
