/*
 * Called when a customize area becomes visible. It records a view with customizeAreaEventLogger
 * and sends an Eop View event with detail "customize_area", and it changes no state.
 */
package com.m3.app.android.feature.career.top

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CustomizeAreaViewHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CustomizeArea, Unit> {
    override fun invoke(ca: CustomizeArea) {
        receiver.customizeAreaEventLogger.logView(ca)
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.View, TrackingKey.CareerTop, "customize_area")
    }
}
