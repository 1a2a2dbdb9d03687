/*
 * Handles the sort screen's cancel tap. It appends a Cancel event to the view model's events, then
 * logs a tap labelled sort_cancel under the campaign sort key.
 */
package com.m3.app.android.feature.campaign.sort

import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.flow.update

private class CampaignSortCancelAction(private val viewModel: CampaignSortViewModel) : () -> Unit {
    override fun invoke() {
        // Appending keeps pending events. Each Cancel gets its own random label, so two taps queue
        // two distinct events.
        viewModel.mutableEvents.update { it + CampaignSortEvent.Cancel() }

        EopLogger.sendSimple(
            logger = viewModel.campaignEopLogger,
            service = EopService.Campaign,
            action = EopAction.Tap,
            key = TrackingKey.CampaignSortKey,
            label = "sort_cancel",
        )
    }
}
