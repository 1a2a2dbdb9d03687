/*
 * Draws a 20 dp close icon that runs onClick when tapped. Clipping to a fully rounded shape comes
 * before clickable, so the press ripple is confined to that circle rather than the square bounds.
 * Swapping the two modifiers would make the ripple square.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.dailymission.R
import app.theme2.AppTheme

@Composable
fun CloseButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Icon(
    painter = painterResource(R.drawable.ich_close_24px),
    contentDescription = null,
    modifier = modifier
      .size(20.dp)
      .clip(AppTheme.shapes.roundedCornerFull)
      .clickable(onClick = onClick),
  )
}
