/*
 * Records that an in-house banner was shown by logging a view and sending a View action log. It
 * shares the customize_area contents label with customize area cards.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey

internal class InHouseBannerViewHandler(private val viewModel: ElvaRexTopViewModel) :
    (InHouseBanner) -> Unit {
    override fun invoke(inHouseBanner: InHouseBanner) {
        // Only logs; no state changes and no navigation.
        viewModel.customizeAreaEventLogger.logView(inHouseBanner)
        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.View,
            page = TrackingKey.ElvaRexTop,
            contents = "customize_area"
        )
    }
}
