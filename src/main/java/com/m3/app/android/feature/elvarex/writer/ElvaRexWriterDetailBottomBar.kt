package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composer
import com.m3.app.android.feature.jalbetec.top.JalbeTecEventLambda
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction
import widget.TopBarWithNavigation

public class ElvaRexWriterDetailBottomBar public constructor(
    public val state: ElvaRexWriterDetailViewModel.State,
    public val onPageChange: (ElvaRexWriterDetailViewModel.UiEvent) -> Unit
) : (Composer, Int) -> Unit {
    public override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        TopBarWithNavigation(
            ElvaRexWriterComposables.titleContent,
            ItemSelectAction(14, onPageChange),
            JalbeTecEventLambda(19, onPageChange),
            ItemSelectAction(15, onPageChange),
            null,
            null,
            state.currentPage > 0,
            state.currentPage < state.writerIdList.size - 1
        )
    }
}
