/*
 * Cancel callback that sets the view model's alertState to null.
 */
package com.m3.app.android.feature.career.top

internal class AlertCancelHandler(
    private val receiver: CareerTopViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.alertState.value = null
    }
}
