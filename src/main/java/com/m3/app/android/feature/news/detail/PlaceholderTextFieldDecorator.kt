/*
 * Decorates a text field. When the placeholder property is empty, it emits a hint text from string
 * resources in medium-alpha onSurface color. It always draws the inner field inside a box with a
 * 0.5dp rounded grey border and 8dp padding. The hint and the box are emitted one after the other,
 * with no container of their own, so the caller's layout decides where they sit relative to each
 * other.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import textunit.TextUnits

/**
 * Decoration box of a text field: shows a hint while the entered text is empty
 * and draws a thin border around the field.
 */
internal class PlaceholderTextFieldDecorator(
  private val placeholder: String
) {
  @Composable
  operator fun invoke(innerTextField: @Composable () -> Unit) {
    // The check is on the placeholder string passed to the constructor, not on the field's entered
    // text.
    if (placeholder.isEmpty()) {
      Text(
        text = stringResource(R.string.compose_text_field_placeholder),
        modifier = Modifier.padding(8.dp),
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        lineHeight = TextUnits.placeholderLineHeight()
      )
    }
    Box(
      modifier = Modifier
        .border(BorderStroke(0.5.dp, Color(0xFFAEADAD)), RoundedCornerShape(2.dp))
        .padding(8.dp)
    ) {
      // A decoration box has to call innerTextField exactly once for the field's text and cursor
      // to be drawn; here it sits inside the bordered box.
      innerTextField()
    }
  }
}
