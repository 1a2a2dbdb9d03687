/*
 * Jumps the pager straight to the page that the state names as current, with no animation; it
 * suspends until the jump is done, so it must run in a coroutine.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToCurrentPage(
	pagerState: PagerState,
	state: DorranexMessageDetailState,
) {
	pagerState.scrollToPage(state.currentPage)
}
