package com.m3.app.android.feature.elvarex.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel.ElvaRexDetailAction
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel.ElvaRexDetailUiState
import app.article.view.NavTitleBar

class ElvaRexPagerControls(
    private val uiState: ElvaRexDetailUiState,
    private val onAction: (ElvaRexDetailAction) -> Unit,
) {
    /**
     * The two flags enable previous and next. With 3 articles and currentPage 2, previous is
     * enabled and next is not (2 < 2 is false). An empty list disables both.
     */
    @Composable
    operator fun invoke() =
        NavTitleBar(
            ElvaRexDetailComposables.titleTextLambda,
            remember(onAction) { { onAction.invoke(ElvaRexDetailAction.CloseScreen) } },
            remember(onAction) { { onAction.invoke(ElvaRexDetailAction.PreviousPage) } },
            remember(onAction) { { onAction.invoke(ElvaRexDetailAction.NextPage) } },
            null,
            null,
            uiState.currentPage > 0,
            uiState.currentPage < uiState.articleIdList.size - 1,
        )
}
