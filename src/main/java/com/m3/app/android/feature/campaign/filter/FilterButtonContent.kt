/*
 * Draws the filter button's content from a CampaignFilterUiState taken at construction: an icon
 * and a label side by side. The icon's tint shows whether any service code is selected, and
 * Content reads that state again on each composition.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme
import com.m3.app.android.R
import lambda.LazyItemContent

class FilterButtonContent(
    private val state: CampaignFilterUiState
) : LazyItemContent {
    @Composable
    override fun RowScope.Content() {
        // The 4dp gap separates icon and label, and centring lines them up vertically even though
        // their heights differ.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted as active while any service filter is selected
            val selected = state.selectedServiceCodes.isNotEmpty()
            // An empty list, as in the default state, gives the inactive tint, while a single
            // selected code is already enough for the active one.
            val iconColor = if (selected) {
                AppTheme.colors.activeIconTint
            } else {
                AppTheme.colors.inactiveIconTint
            }
            // The content description is null, so only the label beside the icon is announced for
            // accessibility.
            Icon(
                painterResource(R.drawable.ich_onlinemedical_active_24px),
                null,
                tint = iconColor
            )
            Text(
                text = stringResource(R.string.buttonTitleFilter),
                style = AppTheme.typography.bodyM
            )
        }
    }
}
