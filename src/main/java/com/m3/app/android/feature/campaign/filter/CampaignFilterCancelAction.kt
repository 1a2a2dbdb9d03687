/*
 * Cancel handler, invoked as a plain function: it queues a ResetFilter event on the view model and
 * logs a tap whose contents are "category_cancel".
 */
package com.m3.app.android.feature.campaign.filter

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

internal class CampaignFilterCancelAction(
    private val receiver: CampaignFilterViewModel,
) : () -> Unit {
    override fun invoke() {
        // Appends to the event list rather than replacing it, so events not yet handled stay
        // queued.
        receiver.eventsState.update {
            it + CampaignFilterEvent.ResetFilter()
        }
        receiver.eopLogger.sendSimple(service = EopService.Campaign, action = EopAction.Tap, page = TrackingKey.Tap, contents = "category_cancel")
    }
}
