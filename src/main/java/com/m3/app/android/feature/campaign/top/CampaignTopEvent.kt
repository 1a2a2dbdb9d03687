/*
 * One-shot UI events for the campaign top screen, queued in a list and removed by key once
 * handled.
 */
package com.m3.app.android.feature.campaign.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import java.util.UUID

internal sealed class CampaignTopEvent {
    /**
     * Set outside the constructor, so data-class equals ignores it and two equal events still keep
     * distinct keys.
     */
    val key: String = UUID.randomUUID().toString()

    data class NavigateToCustomizeArea(
        val customizeArea: HasDetailUrl,
    ) : CampaignTopEvent()

    data class ShowError(
        val exception: AppException,
    ) : CampaignTopEvent()

    class RetryRequested : CampaignTopEvent()

    class ReloadRequested : CampaignTopEvent()
}
