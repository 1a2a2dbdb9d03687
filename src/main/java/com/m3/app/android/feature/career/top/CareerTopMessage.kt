/*
 * Shows text inside a localized string resource: kind 0 uses the first-message format, and every
 * other kind uses the other-message format.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class CareerTopMessage(
  val text: String,
  val kind: Int,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    when (kind) {
      0 -> Text(stringResource(R.string.career_top_message_first, text))
      else -> Text(stringResource(R.string.career_top_message_other, text))
    }
  }
}
