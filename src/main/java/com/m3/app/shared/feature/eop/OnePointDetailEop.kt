/*
 * Sends one tap event for OnePointDetail's unread zero banner through the inherited send.
 */
package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class OnePointDetailEop(eopRepository: EopRepository) : EopLogger(eopRepository) {

    fun sendUnreadZeroBanner() {
        // The event is fire-and-forget, so any failure is logged by EopLogger and never reaches
        // the caller.
        send(
            service = EopService.OnePointDetail,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_12_1Key,
            contents = "unread_zero_banner"
        )
    }
}
