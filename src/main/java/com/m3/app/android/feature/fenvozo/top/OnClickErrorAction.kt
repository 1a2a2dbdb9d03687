/*
 * Snackbar action for errors: asks contentsActionCreator to update all services.
 */
package com.m3.app.android.feature.fenvozo.top

internal fun onClickErrorAction(viewModel: FenvoZoTopViewModel) {
    viewModel.contentsActionCreator.updateAllServices()
}
