package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import app.article.view.TopBarWithNavigation

public class ElvaRexWriterDetailBottomBar public constructor(
    public val state: ElvaRexWriterDetailViewModel.State,
    public val onPageChange: (ElvaRexWriterDetailViewModel.UiEvent) -> Unit
) {
    /**
     * Up is enabled past the first writer and down before the last; with one writer both stay
     * disabled.
     */
    @Composable
    public operator fun invoke() {
        TopBarWithNavigation(
            title = ElvaRexWriterComposables.titleContent,
            onClickClose = { onPageChange(ElvaRexWriterDetailViewModel.UiEvent.ClickClose) },
            onClickPrev = { onPageChange(ElvaRexWriterDetailViewModel.UiEvent.ClickArrowUp) },
            onClickNext = { onPageChange(ElvaRexWriterDetailViewModel.UiEvent.ClickArrowDown) },
            showLeading = state.currentPage > 0,
            showTrailing = state.currentPage < state.writerIdList.size - 1
        )
    }
}
