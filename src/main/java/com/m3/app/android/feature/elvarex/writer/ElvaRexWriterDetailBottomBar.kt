/*
 * Builds the navigation bar for the writer detail pages from the pager state. Close, previous and
 * next presses become ElvaRexWriterDetailViewModel.UiEvent values sent to onPageChange.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import app.article.view.TopBarWithNavigation
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction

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
        // Previous builds ClickArrowUp itself, while close and next are built by ItemSelectAction
        // from onPageChange with 14 and 15. With 3 writers on page 2, showTrailing is 2 < 2, which
        // is false.
        TopBarWithNavigation(
            title = ElvaRexWriterComposables.titleContent,
            onClickClose = ItemSelectAction(14, onPageChange),
            onClickPrev = { onPageChange(ElvaRexWriterDetailViewModel.UiEvent.ClickArrowUp) },
            onClickNext = ItemSelectAction(15, onPageChange),
            showLeading = state.currentPage > 0,
            showTrailing = state.currentPage < state.writerIdList.size - 1
        )
    }
}
