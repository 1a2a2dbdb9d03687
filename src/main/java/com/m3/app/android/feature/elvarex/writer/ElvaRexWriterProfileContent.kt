package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composer
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction

public class ElvaRexWriterProfileContent public constructor(
    public val state: ElvaRexWriterProfileViewModel.State,
    public val onAction: (ElvaRexWriterProfileViewModel.UiEvent) -> Unit
) : (Composer, Int) -> Unit {
    public override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Follow clicks become a UiEvent through action 16 and go to onAction.
        ElvaRexItem(state.item, ItemSelectAction(16, onAction))
    }
}
