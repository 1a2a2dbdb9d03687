/*
 * Tap callback for a customize area: it queues a navigation effect that handleElraVelTopEffect
 * later passes to the screen, logs the click with the customize-area logger, sends a Tap event
 * labelled customize_area, and then asks the action creator to replace the areas if needed.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CustomizeAreaTapFunction(private val receiver: Any?) : Function1<CustomizeArea, Unit> {
    override fun invoke(customizeArea: CustomizeArea) {
        (receiver as ElraVelTopViewModel).let { vm ->
            while (true) {
                // Compare-and-set retry: if another writer changes mutableItems between the read
                // and the set, the loop reads again, so no concurrent addition is lost.
                val old = vm.mutableItems.value
                if (vm.mutableItems.compareAndSet(old, old + ElraVelTopEffect.NavigateToCustomizeArea(customizeArea))) {
                    break
                }
            }
            vm.customizeAreaEventLogger.logClick(customizeArea)
            vm.elraVelEopLogger.sendSimple(
                    EopService.ElraVel,
                    EopAction.Tap,
                    TrackingKey.ElraVel,
                    "customize_area"
            )
            vm.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        }
    }
}
