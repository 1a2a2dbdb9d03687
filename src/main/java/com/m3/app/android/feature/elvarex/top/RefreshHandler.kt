/*
 * Handles a refresh by asking the contents action creator to update all services.
 */
package com.m3.app.android.feature.elvarex.top

internal class RefreshHandler(private val viewModel: ElvaRexTopViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.contentsActionCreator.updateAllServices()
    }
}
