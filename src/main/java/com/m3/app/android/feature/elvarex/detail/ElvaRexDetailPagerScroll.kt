/*
 * Jumps the pager to the page index held in the view model state, with no animation.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.compose.foundation.pager.PagerState

/**
 * ページャーの現在ページまでスクロールする。
 */
internal suspend fun scrollToCurrentPage(
    pagerState: PagerState,
    state: ElvaRexDetailViewModel.State,
) {
    pagerState.scrollToPage(state.currentPage)
}
