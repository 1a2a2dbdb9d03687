/*
 * Renders CampaignFilterScreen inside AppTheme and routes its back, filter-change and error
 * callbacks to the owning CampaignFilterActivity.
 */
package com.m3.app.android.feature.campaign.filter

import androidx.compose.runtime.Composable
import app.theme2.AppTheme

public class CampaignFilterContent(private val activity: CampaignFilterActivity) {

    @Composable
    public operator fun invoke(): Unit = AppTheme {
        CampaignFilterScreen(
            onBackClick = { activity.finish() },
            onFilterClick = { activity.onFilterChanged(it) },
            null,
            { activity.onError(it) },
        )
    }
}
