/*
 * Animates a pager to the page that the detail state marks as current.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToCurrentPage(
  pagerState: PagerState,
  state: MitaRoDetailViewModel.State,
) {
  pagerState.animateScrollToPage(state.currentPage)
}
