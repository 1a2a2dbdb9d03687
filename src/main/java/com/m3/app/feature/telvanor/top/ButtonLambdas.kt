/*
 * Builds a two-part, centred label and exposes it as a composable RowScope lambda. A heading-sized
 * span is followed by a smaller caption span in the secondary text colour, and both are drawn as
 * one Text.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import resources.resourceString
import theme.LocalColors
import theme.LocalTypography

internal object ButtonLambdas {
  /**
   * Because this is a RowScope extension lambda, it can be passed as row content. Typography and
   * colours are read from composition locals each time it runs.
   */
  val buttonLabelLambda: @Composable RowScope.() -> Unit = {
    val text = buildAnnotatedString {
      withStyle(
        SpanStyle(
          fontSize = LocalTypography.current.headingXS.spanStyle.fontSize,
          fontWeight = LocalTypography.current.headingXS.spanStyle.fontWeight,
        ),
      ) {
        // This span sets only size and weight, so its colour falls back to the Text's own colour.
        append(resourceString(2131887228))
      }
      withStyle(
        SpanStyle(
          color = LocalColors.current.textSecondary,
          fontSize = LocalTypography.current.captionS.spanStyle.fontSize,
          fontWeight = LocalTypography.current.captionS.spanStyle.fontWeight,
        ),
      ) {
        // No separator is appended between the spans, so any spacing or line break has to come
        // from the strings themselves.
        append(resourceString(2131887229))
      }
    }
    Text(text = text, textAlign = TextAlign.Center)
  }
}
