/*
 * Turns each CyteVan top UI effect into a UI action. ShowWebPage opens its URL through
 * navigateToWebView. Error shows the error with a snackbar action that dispatches
 * ClickContentsAction.
 */
package com.m3.app.android.feature.cytevan.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class EffectCollector(
    private val navigateToWebView: (uri: Uri) -> Unit,
    private val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
    private val showError: (error: AppException, action: ErrorSnackbarAction?) -> Unit,
) : FlowCollector<ConsumableEvent<CyteVanTopViewModel.UiEffect>> {
    override suspend fun emit(value: ConsumableEvent<CyteVanTopViewModel.UiEffect>) {
        val uiEffect = value.content
        when (uiEffect) {
            is CyteVanTopViewModel.UiEffect.ShowWebPage -> {
                navigateToWebView(uiEffect.url)
            }
            is CyteVanTopViewModel.UiEffect.Error -> {
                val action = ErrorSnackbarAction(DispatchEventAction(dispatch))
                showError.invoke(uiEffect.error, action)
            }
        }
        // Set after either branch, so UnhandledEventCollector drops this event if it is emitted
        // again.
        value.handled = true
    }

}
