/*
 * Records that a customize area card was shown by logging a view and sending a View action log
 * with contents customize_area. It changes no state and does not navigate.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey

internal class CustomizeAreaViewHandler(private val viewModel: ElvaRexTopViewModel) :
    (CustomizeArea) -> Unit {
    override fun invoke(customizeArea: CustomizeArea) {
        viewModel.customizeAreaEventLogger.logView(customizeArea)
        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.View,
            page = TrackingKey.ElvaRexTop,
            contents = "customize_area"
        )
    }
}
