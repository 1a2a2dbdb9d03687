package com.m3.app.android.feature.campaign.top

import androidx.lifecycle.viewModelScope
import campaign.reward.CampaignListItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Queues navigation for the UI instead of navigating directly, so it is delivered once through
 * events.
 */
internal fun CampaignTopViewModel.onClickItem(item: CampaignListItem) {
    viewModelScope.launch {
        mutableEvents.update {
            it + CampaignTopEvent.NavigateToCustomizeArea(
                customizeArea = item
            )
        }
    }
}
