/*
 * Passes the state's item and bottom customize area to WriterSection and forwards its events
 * unchanged to onEvent.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable

@Composable
fun ElvaRexWriterProfileContent2(
    state: ElvaRexWriterProfileViewModel.State,
    onEvent: (ElvaRexWriterProfileViewModel.UiEvent) -> Unit,
) {
    WriterSection(
        item = state.item,
        bottomCustomizeArea = state.bottomCustomizeArea,
        onEvent = onEvent,
    )
}
