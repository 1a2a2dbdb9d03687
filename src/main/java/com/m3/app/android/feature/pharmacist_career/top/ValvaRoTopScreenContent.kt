/*
 * When invoked inside a composition, renders ValvaRoList with the held state and dispatch
 * function, passing both unchanged.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.runtime.Composable

private class ValvaRoTopScreenContent(
    private val state: DorranexMrMessageListState,
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ValvaRoList(
            state = state,
            dispatch = dispatch
        )
    }
}
