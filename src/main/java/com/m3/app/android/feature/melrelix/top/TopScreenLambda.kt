/*
 * Holds a screen state and an action callback, and draws them by passing both unchanged to
 * MelreLixList.
 */
package com.m3.app.android.feature.melrelix.top

import androidx.compose.runtime.Composable

class TopScreenLambda(
    private val state: MelreLixTopViewModel.State,
    private val onEvent: (MelreLixTopViewModel.Action) -> Unit
) {
    @Composable
    fun Content() {
        MelreLixList(
            state,
            onEvent,
        )
    }
}
