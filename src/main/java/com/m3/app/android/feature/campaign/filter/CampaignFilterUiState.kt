/*
 * Carries the filter screen's list of services and the service codes currently selected; both
 * default to empty, meaning nothing is selected.
 */
package com.m3.app.android.feature.campaign.filter

import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode

data class CampaignFilterUiState(
    val items: List<CampaignFilterService> = listOf(),
    val selectedServiceCodes: List<CampaignFilterServiceCode> = emptyList()
)
