package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable

public class ElvaRexWriterProfileContent public constructor(
    public val state: ElvaRexWriterProfileViewModel.State,
    public val onAction: (ElvaRexWriterProfileViewModel.UiEvent) -> Unit
) {
    /** The writer's row with the follow button; drawn once the writer has loaded. */
    @Composable
    public operator fun invoke() {
        val item = state.item ?: return
        ElvaRexItem(item) { onAction(ElvaRexWriterProfileViewModel.UiEvent.ClickFollow) }
    }
}
