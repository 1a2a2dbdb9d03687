/*
 * Adapts the state and event callback to ClinicList's state and dispatch parameters, passing both
 * through unchanged.
 */
package com.m3.app.android.feature.clinic.top

import androidx.compose.runtime.Composable

class ClinicTopScreenWrapper(
    private val uiState: ClinicTopViewModel.State,
    private val onEvent: (ClinicTopViewModel.UiEvent) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ClinicList(
            state = uiState,
            dispatch = onEvent
        )
    }
}
