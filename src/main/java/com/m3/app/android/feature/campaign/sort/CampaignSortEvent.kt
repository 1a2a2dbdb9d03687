package com.m3.app.android.feature.campaign.sort

import com.m3.app.android.domain.campaign.model.CampaignOrder
import java.util.UUID

/**
 * Events queued in a list and handled by the screen.
 */
sealed class CampaignSortEvent {
    // Distinguishes each emitted event, even two of the same kind
    val label: String = UUID.randomUUID().toString()

    /**
     * Plain class, not object, so every cancel is a separate instance with its own label.
     */
    class Cancel : CampaignSortEvent()
    data class ChangeOrder(val order: CampaignOrder) : CampaignSortEvent()
}
