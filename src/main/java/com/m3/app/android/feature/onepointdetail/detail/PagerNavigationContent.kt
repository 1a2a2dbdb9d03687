/*
 * Supplies a navigation title bar as a composable function object. invoke decides from the current
 * page and the number of parameters whether previous and next are available. Each button becomes
 * an Event passed to onPageChange.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.article.view.NavTitleBar

class PagerNavigationContent(
    val state: OnePointDetailDetailViewModel.State,
    val onPageChange: (event: OnePointDetailDetailViewModel.Event) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With three parameters, page 0 enables only next, page 2 only previous, and page 1 both;
        // with a single parameter neither is enabled.
        val isPreview = state.currentPage > 0
        val isNext = state.currentPage < state.parameters.size - 1
        // The reverse-color and toggle actions are passed as null, while close is always wired to
        // the Close event.
        NavTitleBar(
            detailText = { Text(LocalStrings.current.onePoint) },
            onPreviousClick = { onPageChange.invoke(OnePointDetailDetailViewModel.Event.Previous) },
            onNextClick = { onPageChange.invoke(OnePointDetailDetailViewModel.Event.Next) },
            onCloseClick = { onPageChange.invoke(OnePointDetailDetailViewModel.Event.Close) },
            onReverseColorClick = null,
            onToggleClick = null,
            isPreview = isPreview,
            isNext = isNext
        )
    }
}
