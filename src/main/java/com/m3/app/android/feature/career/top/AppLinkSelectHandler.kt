/*
 * Handles a tap on an app link row by choosing which alert to show, then logs an Eop tap with
 * detail "item" for the career top screen.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class AppLinkSelectHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CareerListItem.AppLink, Unit> {
    override fun invoke(appLink: CareerListItem.AppLink) {
        val uri = appLink.detailUrl
        // If the launcher can open the detail URL, the alert offers to open it; otherwise it
        // offers the store action for the link's app. The tap is logged in both cases.
        if (receiver.externalAppLauncher.canOpen(uri)) {
            receiver.alertState.value = CareerUiAction.OpenAppAction(appLink)
        } else {
            receiver.alertState.value = CareerUiAction.OpenPlayStoreAction(appLink.app)
        }
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.Tap, TrackingKey.CareerTop, "item")
    }
}
