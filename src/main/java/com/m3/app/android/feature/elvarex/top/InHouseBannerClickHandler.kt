/*
 * Handles a tap on an in-house banner much like a customize area tap. It queues a
 * NavigateToCustomizeArea effect for the banner, logs the click and sends a tap log with contents
 * customize_area.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.update

internal class InHouseBannerClickHandler(private val viewModel: ElvaRexTopViewModel) :
    (InHouseBanner) -> Unit {

    override fun invoke(inHouseBanner: InHouseBanner) {
        // The banner itself becomes the effect's navigation target; no replacement step follows
        // the logging.
        viewModel.mutableItems.update {
            it.plus(ElvaRexTopEffect.NavigateToCustomizeArea(inHouseBanner))
        }

        viewModel.customizeAreaEventLogger.logClick(inHouseBanner)
        viewModel.eopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.Tap,
            page = TrackingKey.ElvaRexTop,
            contents = "customize_area"
        )
    }
}
