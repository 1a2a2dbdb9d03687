/*
 * Dismiss callback that also sets the view model's alertState to null.
 */
package com.m3.app.android.feature.career.top

internal class AlertDismissHandler(
    private val receiver: CareerTopViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.alertState.value = null
    }
}
