/*
 * Declares the suspending source of campaign filter services and list items, each wrapped in
 * Result so that callers branch on Success or Failure.
 */
package com.m3.app.android.domain.campaign

import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.Result

interface CampaignRepository {
    suspend fun fetchFilterServices(): Result<List<CampaignFilterService>>
    suspend fun fetchListItems(
        filterServices: List<CampaignFilterService>?,
        order: CampaignOrder
    ): Result<List<Any>>
}
