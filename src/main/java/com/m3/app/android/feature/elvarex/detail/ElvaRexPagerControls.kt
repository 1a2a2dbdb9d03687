/*
 * Maps the top bar's close, previous and next clicks to the ClickClose, ClickArrowUp and
 * ClickArrowDown events.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.compose.runtime.Composable
import app.article.view.TopBarWithNavigation

class ElvaRexPagerControls(
    private val uiState: ElvaRexDetailViewModel.State,
    private val onAction: (ElvaRexDetailViewModel.UiEvent) -> Unit,
) {
    /**
     * The arrows hide at the ends of the list. With three ids, page 0 hides previous and page 2
     * hides next, and with a single id both are hidden.
     */
    @Composable
    operator fun invoke() =
        TopBarWithNavigation(
            title = ElvaRexDetailComposables.titleTextLambda,
            onClickClose = { onAction.invoke(ElvaRexDetailViewModel.UiEvent.ClickClose) },
            onClickPrev = { onAction.invoke(ElvaRexDetailViewModel.UiEvent.ClickArrowUp) },
            onClickNext = { onAction.invoke(ElvaRexDetailViewModel.UiEvent.ClickArrowDown) },
            showLeading = uiState.currentPage > 0,
            showTrailing = uiState.currentPage < uiState.articleIdList.size - 1,
        )
}
