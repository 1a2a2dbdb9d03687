/*
 * Moves the pager straight to the page held in state, without animation.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollPagerToCurrentPage(
    pagerState: PagerState,
    state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
) {
    pagerState.scrollToPage(state.currentPage)
}
