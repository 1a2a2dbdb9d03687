/*
 * Clears the whole selection and logs a "category_reset" tap; unlike cancel, it queues no event,
 * so only the selection changes.
 */
package com.m3.app.android.feature.campaign.filter

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CampaignFilterResetAction(
    private val receiver: CampaignFilterViewModel,
) : () -> Unit {
    override fun invoke() {
        // Assigns a new empty set instead of mutating the old one, so the flow sees a changed
        // value and emits it.
        receiver.selectedServiceCodes.value = hashSetOf()
        receiver.eopLogger.sendSimple(service = EopService.Campaign, action = EopAction.Tap, page = TrackingKey.Tap, contents = "category_reset")
    }
}
