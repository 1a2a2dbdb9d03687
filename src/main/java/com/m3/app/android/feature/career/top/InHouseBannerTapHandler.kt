/*
 * Handles a tap on an in-house banner. It queues an Empty event, logs the click, and sends an Eop
 * tap with detail "customize_area", the same detail that customize area taps use.
 */
package com.m3.app.android.feature.career.top

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.update

internal class InHouseBannerTapHandler(
    private val receiver: CareerTopViewModel,
) : Function1<InHouseBanner, Unit> {
    override fun invoke(inHouseBanner: InHouseBanner) {
        // handleCareerTopEvent answers Empty by invoking the open-career-app callback.
        receiver.eventState.update { it + CareerTopEvent.Empty() }
        receiver.customizeAreaEventLogger.logClick(inHouseBanner)
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.Tap, TrackingKey.CareerTop, "customize_area")
    }
}
