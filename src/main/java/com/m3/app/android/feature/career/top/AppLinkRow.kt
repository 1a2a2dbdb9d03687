/*
 * Shows one app link as a clickable title line in a list. The caller supplies the click handler,
 * and the colours and typography come from the theme's composition locals.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import career.model.CareerListItem
import theme.LocalColors
import theme.LocalTypography

@Composable
internal fun AppLinkRow(appLink: CareerListItem.AppLink, onClick: () -> Unit) {
    // Clickable comes before the size and padding modifiers, so the tap area spans the full width
    // and the 12dp vertical padding. Long titles stop at three lines with an ellipsis.
    Text(
        text = appLink.title,
        modifier =
        Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
        color = LocalColors.current.textPrimary,
        style = LocalTypography.current.headingXS,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
    )
}
