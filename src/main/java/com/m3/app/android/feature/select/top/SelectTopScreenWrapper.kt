/*
 * Passes the state and event callback unchanged to SelectList, so the list can be built as an
 * object that is invoked.
 */
package com.m3.app.android.feature.select.top

import androidx.compose.runtime.Composable

/**
 * セレクトトップ画面のリスト
 */
internal class SelectTopScreenWrapper(
    private val state: SelectTopViewModel.State,
    private val onAction: (SelectTopViewModel.Event) -> Unit,
) {
    @Composable
    operator fun invoke() {
        SelectList(
            state,
            onAction,
        )
    }
}
