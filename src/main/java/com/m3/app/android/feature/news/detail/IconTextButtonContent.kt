/*
 * Lays out a button's content as a fixed info icon, a gap of the Material icon spacing, and then
 * the label text, all inside the row that the button supplies.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Icon followed by a label, used as the content of a button.
 */
internal class IconTextButtonContent(
  private val label: String
) {
  @Composable
  operator fun invoke(rowScope: RowScope) {
    // A null contentDescription marks the icon as decorative, so accessibility services read only
    // the label.
    Icon(painter = painterResource(R.drawable.ic_info_filled_24px), contentDescription = null)
    Spacer(modifier = Modifier.width(ButtonDefaults.IconSpacing))
    Text(text = label)
  }
}
