/*
 * Handles a tap on a customize area. It queues a navigation event, logs the click and an Eop tap,
 * and then passes the tapped area to replaceCustomizeAreasIfNeeded.
 */
package com.m3.app.android.feature.career.top

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.update

internal class CustomizeAreaTapHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CustomizeArea, Unit> {
    override fun invoke(ca: CustomizeArea) {
        // update applies the append atomically, so a concurrent change to eventState is not lost.
        // handleCareerTopEvent later performs the navigation.
        receiver.eventState.update { it + CareerTopEvent.NavigateToCustomizeArea(ca) }
        receiver.customizeAreaEventLogger.logClick(ca)
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.Tap, TrackingKey.CareerTop, "customize_area")
        receiver.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(ca)
    }
}
