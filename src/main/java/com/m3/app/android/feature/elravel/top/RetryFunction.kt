/*
 * Retry callback that asks the view model's contents action creator to update all services.
 */
package com.m3.app.android.feature.elravel.top


internal class RetryFunction(private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as ElraVelTopViewModel).contentsActionCreator.updateAllServices()
    }
}
