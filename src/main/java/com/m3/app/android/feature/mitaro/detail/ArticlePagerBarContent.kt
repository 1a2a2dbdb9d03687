/*
 * Draws the detail screen's top bar from the pager state. It shows the previous and next arrows
 * only when a neighbouring article exists, and turns close, previous and next clicks into
 * view-model events sent to onSelect.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.article.view.TopBarWithNavigation

/**
 * MitaRoDetailScreen の上部バー。
 */
internal class ArticlePagerBarContent(
    private val state: MitaRoDetailViewModel.State,
    private val onSelect: (MitaRoDetailViewModel.Event) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        with(state) {
            val hasPrevious = currentPage > 0
            // With three articles, page 0 shows only the next arrow and page 2 only the previous
            // one; an empty list (lastIndex -1) shows neither.
            val hasNext = currentPage < articleIdList.lastIndex
            TopBarWithNavigation(
                title = MitaRoDetailScreenComposables.textLambda,
                onClickClose = remember(onSelect) { { onSelect(MitaRoDetailViewModel.Event.ClickClose) } },
                onClickPrev = remember(onSelect) { { onSelect(MitaRoDetailViewModel.Event.ClickArrowUp) } },
                onClickNext = remember(onSelect) { { onSelect(MitaRoDetailViewModel.Event.ClickArrowDown) } },
                showLeading = hasPrevious,
                showTrailing = hasNext,
            )
        }
    }
}
