/*
 * Jumps a pager straight to the page index held in the detail UI state, without animation.
 */
package com.m3.app.android.feature.elravel.detail

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToPage(
    pagerState: PagerState,
    uiState: ElraVelDetailUiState
) = pagerState.scrollToPage(page = uiState.position)
