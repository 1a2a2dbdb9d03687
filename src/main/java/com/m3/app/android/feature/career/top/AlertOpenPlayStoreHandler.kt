/*
 * Passes the action's external app to externalAppLauncher.launch, then sets alertState to null.
 */
package com.m3.app.android.feature.career.top

internal class AlertOpenPlayStoreHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CareerUiAction.OpenPlayStoreAction, Unit> {
    override fun invoke(alertState: CareerUiAction.OpenPlayStoreAction) {
        receiver.externalAppLauncher.launch(alertState.externalApp)
        receiver.alertState.value = null
    }
}
