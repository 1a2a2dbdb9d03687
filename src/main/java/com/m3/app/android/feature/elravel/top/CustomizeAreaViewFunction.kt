/*
 * View callback for a customize area: it records the impression with customizeAreaEventLogger and
 * sends a View event labelled customize_area through elraVelEopLogger.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CustomizeAreaViewFunction(private val receiver: Any?) : Function1<CustomizeArea, Unit> {
    override fun invoke(customizeArea: CustomizeArea) {
      // Throws ClassCastException if the receiver is not an ElraVelTopViewModel.
      val receiver = receiver as ElraVelTopViewModel
        receiver.customizeAreaEventLogger.logView(customizeArea)
        receiver.elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.View,
            TrackingKey.ElraVel,
            "customize_area"
        )
      }
}
