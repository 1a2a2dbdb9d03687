/*
 * Runs the CyteVan top effect pipeline. It collects effectFlow through EventFlowWrapper, which
 * skips events already handled, into an EffectCollector that navigates or shows errors and then
 * marks each event handled. The call suspends for as long as the flow keeps emitting.
 */
package com.m3.app.android.feature.cytevan.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow

internal class ShowEffectsCoroutine(
    private val effectFlow: Flow<ConsumableEvent<CyteVanTopViewModel.UiEffect>>,
    private val showError: (error: AppException, action: ErrorSnackbarAction?) -> Unit,
    private val navigateToWebView: (uri: Uri) -> Unit,
    private val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
) {
    suspend operator fun invoke() {
        val eventFlowWrapper = EventFlowWrapper(effectFlow)
        val effectCollector = EffectCollector(navigateToWebView, dispatch, showError)
        eventFlowWrapper.collect(effectCollector)
    }
}
