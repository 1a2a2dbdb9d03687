/*
 * State-change callback taking previous and current UiStateChange values that ignores both and
 * does nothing.
 */
package com.m3.app.android.feature.community.common

import state.UiStateChange

internal class StateUpdateNoOp {
    suspend operator fun invoke(previous: UiStateChange, current: UiStateChange) {
        // NO OP
    }
}
