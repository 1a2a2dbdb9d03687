package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable

@Composable
fun ElvaRexWriterProfileContent2(
    state: ElvaRexWriterProfileViewModel.State,
    onEvent: (ElvaRexWriterProfileViewModel.UiEvent) -> Unit,
) {
    // onAction, onClick and onSelect all forward straight to onEvent, so each callback reaches the
    // view model unchanged; only the dismiss gesture is turned into a fixed Dismiss event.
    WriterSection(
        item = state.item,
        bottomCustomizeArea = state.bottomCustomizeArea,
        onAction = onEvent,
        onClick = onEvent,
        onSelect = onEvent,
        onDismiss = { onEvent(ElvaRexWriterProfileViewModel.UiEvent.Dismiss) },
    )
}
