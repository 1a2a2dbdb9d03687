package com.m3.app.android.domain.campaign

import app.result.Action
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.AppException
import java.time.ZonedDateTime

/**
 * What CampaignActionCreator and the campaign screens dispatch: the loaded filter services and
 * list items, a failure with where it happened, and the time the campaign page was viewed.
 */
sealed class CampaignAction : Action {
    data class FilterServicesLoaded(val services: List<CampaignFilterService>) : CampaignAction()

    /**
     * Carries the filters and order that produced the items, so the store records them too.
     */
    data class ListItemsLoaded(
        val listItems: List<Any>,
        val services: List<CampaignFilterService>?,
        val order: CampaignOrder,
    ) : CampaignAction()

    data class ErrorOccurred(
        val exception: AppException,
        val errorLocation: ErrorLocation,
    ) : CampaignAction()

    data class PageViewed(val viewedAt: ZonedDateTime) : CampaignAction()

    enum class ErrorLocation {
        FilterServices,
        ListItems,
    }
}
