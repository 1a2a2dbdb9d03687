/*
 * Records that an in-house banner became visible. It logs a view with customizeAreaEventLogger and
 * sends an Eop View event with detail "customize_area", matching CustomizeAreaViewHandler.
 */
package com.m3.app.android.feature.career.top

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class InHouseBannerViewHandler(
    private val receiver: CareerTopViewModel,
) : Function1<InHouseBanner, Unit> {
    override fun invoke(inHouseBanner: InHouseBanner) {
        receiver.customizeAreaEventLogger.logView(inHouseBanner)
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.View, TrackingKey.CareerTop, "customize_area")
    }
}
