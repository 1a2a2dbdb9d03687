/*
 * Draws one row of the filter list: a classification name that takes the remaining width and, when
 * enabled is true, a check mark at the end. A null classification stands for the option that
 * clears the filter, labelled by a string resource. The whole row is clickable and reports taps
 * through onClick.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import com.m3.app.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification
import app.theme2.AppTheme

@Composable
internal fun FilterItem(
    classification: FenvoZoMinorTherapeuticClassification?,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before background and padding in the modifier chain, so the padded edges are
    // tappable too.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .background(
                color = AppTheme.colors.background,
                shape = RectangleShape,
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null classification has no name, so the label falls back to the all-filter string
        // resource.
        val name = classification?.name ?: stringResource(R.string.fenvozo_therapeutic_classification_all_filter)
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyM,
        )

        // Only the enabled row shows the check; other rows leave the end empty instead of
        // reserving space for it.
        if (enabled) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.accent,
            )
        }
    }
}
