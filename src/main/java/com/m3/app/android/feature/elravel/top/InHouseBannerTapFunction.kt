/*
 * Tap callback for an in-house banner: it queues a customize-area navigation effect that carries
 * the banner, then logs the click with customizeAreaEventLogger and sends a Tap event labelled
 * customize_area.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class InHouseBannerTapFunction(private val receiver: Any?) : Function1<InHouseBanner, Unit> {
    override fun invoke(inHouseBanner: InHouseBanner) {
        val receiver = receiver as ElraVelTopViewModel
        // This is the same compare-and-set retry the other tap handlers use, so a concurrent
        // addition is not overwritten.
        while (true) {
            val old = receiver.mutableItems.value
            if (receiver.mutableItems.compareAndSet(old, old + ElraVelTopEffect.NavigateToCustomizeArea(inHouseBanner))) {
                break
            }
        }

        receiver.customizeAreaEventLogger.logClick(inHouseBanner)
        receiver.elraVelEopLogger.sendSimple(
            EopService.ElraVel,
            EopAction.Tap,
            TrackingKey.ElraVel,
            "customize_area"
        )
    }
}
