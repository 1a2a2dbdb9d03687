/*
 * Toggles one service in or out of the selected set, then logs a tap whose contents are
 * "category_" followed by that service's code value.
 */
package com.m3.app.android.feature.campaign.filter

import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

internal class CampaignFilterServiceToggleAction(
    private val receiver: CampaignFilterViewModel,
) : (CampaignFilterService) -> Unit {
    override fun invoke(service: CampaignFilterService) {
        receiver.selectedServiceCodes.update {
            // update retries this lambda if the set changes meanwhile, so concurrent toggles are
            // not lost; e.g. {A} toggled with A gives {}, with B gives {A, B}.
            if (service.code in it) it - service.code else it + service.code
        }
        receiver.eopLogger.sendSimple(service = EopService.Campaign, action = EopAction.Tap, page = TrackingKey.Tap, contents = "category_" + service.code.value)
    }
}
