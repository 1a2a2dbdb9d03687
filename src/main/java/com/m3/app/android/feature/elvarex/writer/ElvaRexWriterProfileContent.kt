package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction

public class ElvaRexWriterProfileContent public constructor(
    public val state: ElvaRexWriterProfileViewModel.State,
    public val onAction: (ElvaRexWriterProfileViewModel.UiEvent) -> Unit
) {
    /** The writer's row with the follow button; drawn once the writer has loaded. */
    @Composable
    public operator fun invoke() {
        val item = state.item ?: return
        // Follow clicks become a UiEvent through action 16 and go to onAction.
        ElvaRexItem(item, ItemSelectAction(16, onAction))
    }
}
