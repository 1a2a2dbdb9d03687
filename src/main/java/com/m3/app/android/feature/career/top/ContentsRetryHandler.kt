/*
 * Retry callback that asks contentsActionCreator to update all services.
 */
package com.m3.app.android.feature.career.top

internal class ContentsRetryHandler(
    private val receiver: CareerTopViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.contentsActionCreator.updateAllServices()
    }
}
