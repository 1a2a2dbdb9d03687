package com.m3.app.android.feature.elravel.top


internal class ErrorRetryFunction(private val receiver: Any?) : () -> Unit {
    /**
     * Runs the view model's content refresh; the receiver must be a ElraVelTopViewModel or the
     * cast throws ClassCastException.
     */
    override fun invoke() {
        (receiver as ElraVelTopViewModel).contentsActionCreator.updateAllServices()
    }
}
