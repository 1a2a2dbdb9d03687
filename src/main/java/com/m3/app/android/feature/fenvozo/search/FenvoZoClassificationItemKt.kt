/*
 * Draws one minor therapeutic classification as a tappable row, with its name on the left and a
 * chevron on the right.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
public fun FenvoZoClassificationItem(minorTherapeuticClassification: FenvoZoMinorTherapeuticClassification, onClick: () -> Unit) {
    // The clickable modifier comes before padding, so taps anywhere in the 16dp by 12dp inset also
    // reach onClick, not just taps on the text.
    Row(
        modifier = Modifier.clickable(onClick = onClick)
            .background(LocalAppColors.current.surface, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all the width left after the 24dp icon and the 8dp gap, so a
        // long name wraps and the chevron stays in view.
        Text(
            minorTherapeuticClassification.name,
            Modifier.weight(1f),
            LocalAppColors.current.textPrimary,
            style = LocalAppTypography.current.bodyM,
        )

        // The null content description marks the chevron as decorative; the name text is what
        // describes the row.
        Icon(
            Icons.Filled.ChevronRight,
            null,
            Modifier.size(24.dp),
            LocalAppColors.current.textSecondary,
        )
    }
}
