/*
 * Confirm handler, invoked as a plain function: it queues a ChangeFilter event with the current
 * selection and logs a "category_change" tap.
 */
package com.m3.app.android.feature.campaign.filter

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

internal class CampaignFilterChangeAction(
    private val receiver: CampaignFilterViewModel,
) : () -> Unit {
    override fun invoke() {
        // Reads the selection from the current UI state, not from selectedServiceCodes.
        receiver.eventsState.update {
            it + CampaignFilterEvent.ChangeFilter(
                serviceCodes = receiver.uiState.value.selectedServiceCodes
            )
        }
        receiver.eopLogger.sendSimple(service = EopService.Campaign, action = EopAction.Tap, page = TrackingKey.Tap, contents = "category_change")
    }
}
