/*
 * Opens the chosen app link's detail URL through the view model's externalAppLauncher, then sets
 * alertState to null.
 */
package com.m3.app.android.feature.career.top

internal class AlertOpenAppHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CareerUiAction.OpenAppAction, Unit> {
    override fun invoke(alertState: CareerUiAction.OpenAppAction) {
        val uri = alertState.appLink.detailUrl
        receiver.externalAppLauncher.open(uri)
        receiver.alertState.value = null
    }
}
