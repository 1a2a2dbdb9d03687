package app.ui.compose

import com.m3.app.android.domain.campaign.model.CampaignOrder

/**
 * A state built with no arguments starts on CampaignOrder.Default.
 */
public data class CampaignSortUiState(val selectedOrder:CampaignOrder=CampaignOrder.Default) {
}
