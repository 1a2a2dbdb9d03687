package com.m3.app.android.feature.campaign.filter

import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.android.domain.common.AppException
import java.util.UUID

public sealed class CampaignFilterEvent {
    // Unique per instance, so a consumed event can be removed from the queue.
    public val label: String = UUID.randomUUID().toString()

    /**
     * Data classes, but label sits in the body, so equality ignores it and equal events still keep
     * distinct labels.
     */
    public data class ShowError(public val exception: AppException) : CampaignFilterEvent()

    public data class ChangeFilter(public val serviceCodes: List<CampaignFilterServiceCode>) :
        CampaignFilterEvent()

    public class ResetFilter : CampaignFilterEvent()
}
