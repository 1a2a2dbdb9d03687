/*
 * View callback for an in-house banner: it records the impression with customizeAreaEventLogger
 * and sends a View event labelled customize_area.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class InHouseBannerViewFunction(private val receiver: Any?) : Function1<InHouseBanner, Unit> {
    override fun invoke(inHouseBanner: InHouseBanner) {
        // Throws ClassCastException if the receiver is not an ElraVelTopViewModel.
        val receiver = receiver as ElraVelTopViewModel
        receiver.customizeAreaEventLogger.logView(inHouseBanner)
        receiver.elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.View,
            TrackingKey.ElraVel,
            "customize_area"
        )
    }
}
