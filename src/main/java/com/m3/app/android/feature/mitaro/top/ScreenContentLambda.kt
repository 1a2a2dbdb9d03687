/*
 * Wraps MitaRoList as a composable function object and passes state, event handler and callbacks
 * through unchanged.
 */
package com.m3.app.android.feature.mitaro.top

import androidx.compose.runtime.Composable
import app.api.config.ApiConfig

class ScreenContentLambda(
    val state: MitaRoTopViewModel.State,
    val onEvent: (MitaRoTopViewModel.Action) -> Unit,
    val callbacks: ApiConfig,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        MitaRoList(
            state = state,
            onEvent = onEvent,
            callbacks = callbacks,
        )
    }
}
