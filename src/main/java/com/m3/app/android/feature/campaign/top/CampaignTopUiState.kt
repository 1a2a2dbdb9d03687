/*
 * Holds the campaign top screen's loading and refresh flags, list items and filter count.
 */
package com.m3.app.android.feature.campaign.top

import campaign.reward.CampaignListItem

internal data class CampaignTopUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val listItems: List<CampaignListItem> = emptyList(),
    val filterCount: Int = 0,
)
