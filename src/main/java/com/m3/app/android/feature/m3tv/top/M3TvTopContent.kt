/*
 * Shows the M3Tv top list in a pull-to-refresh LazyColumn. It reports the scroll position to the
 * caller when a scroll ends and jumps back to the first item when the selected category changes.
 * The list state and a remembered category hash are kept locally, and the hash is also passed into
 * m3TvTopListItems.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.common.compose.ext.onReachLastItem

@Composable
fun M3TvTopContent(
    onBackToTop: () -> Unit,
    onScrolled: (firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit,
    uiState: M3TvTopUiState,
    pullRefreshState: PullRefreshState,
    onTelvanorClick: (TelvanorListItem) -> Unit,
    onRetry: () -> Unit,
    onCustomizeAreaClick: (CustomizeArea) -> Unit,
    onCustomizeAreaSelect: (CustomizeArea) -> Unit,
    onItemClick: (M3TvListItem) -> Unit,
    onItemLongClick: (M3TvListItem) -> Unit,
) {
    // Seeded once from the first uiState and remembered without a key, so later states don't reset
    // it. A null category id is stored as 0.
    val categoryHashState = remember {
        mutableStateOf(uiState.selectedCategoryId?.hashCode() ?: 0)
    }
    val state = rememberLazyListState()

    // onBackToTop is handed to the onReachLastItem extension on this list state.
    state.onReachLastItem(onBackToTop)
    // The effect enters composition while a scroll is running. When the scroll stops, this branch
    // leaves composition, onDispose fires and the final position is reported. For example,
    // stopping at item 3 with 120 px offset calls onScrolled(3, 120). The Unit key keeps one
    // effect for the whole scroll.
    if (state.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                onScrolled(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
        }
    }
    // On first composition the hash matches the seed, so nothing scrolls. Changing category A to B
    // gives a different hash, which is stored, and the list jumps to item 0. A null id and an id
    // whose hash is 0 compare equal.
    LaunchedEffect(uiState.selectedCategoryId) {
        val categoryHash = uiState.selectedCategoryId?.hashCode() ?: 0
        if (categoryHashState.value != categoryHash) {
            categoryHashState.value = categoryHash
            state.scrollToItem(0)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
        ) {
            m3TvTopListItems(
                uiState = uiState,
                onTelvanorClick = onTelvanorClick,
                onRetry = onRetry,
                onCustomizeAreaClick = onCustomizeAreaClick,
                onCustomizeAreaSelect = onCustomizeAreaSelect,
                onItemClick = onItemClick,
                onItemLongClick = onItemLongClick,
                categoryHashState = categoryHashState,
            )
        }
        // Drawn after the LazyColumn in the same Box, so it sits on top of the list at the top
        // centre. Its spinner follows uiState.isRefreshing.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
