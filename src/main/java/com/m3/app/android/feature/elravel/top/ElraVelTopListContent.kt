package com.m3.app.android.feature.elravel.top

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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.feature.common.compose.ext.onReachLastItem

@Composable
internal fun ElraVelTopListContent(
    onAppearLastItem: () -> Unit,
    onScrollList: (scrollIndex: Int, scrollOffset: Int) -> Unit,
    uiState: ElraVelTopUiState,
    pullRefreshState: PullRefreshState,
    onClickListItem: (item: ElraVelListItem) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
) {
    // Kept across recompositions and passed into the list items; starts at 0 when no category is
    // selected.
    val selectedCategoryId = remember { mutableIntStateOf(uiState.selectedCategoryId?.value ?: 0) }
    val listState = rememberLazyListState()

    listState.apply {
        // Called on each recomposition; the reach-last-item check is delegated to the shared
        // extension.
        onReachLastItem { onAppearLastItem() }
        if (isScrollInProgress) {
            // Reports the scroll position once the current scroll has finished.
            DisposableEffect(Unit) {
                onDispose {
                    onScrollList(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                }
            }
        }
    }
    // Keyed on the selected category so the list scrolls only when the selection changes, not on
    // every state update.
    LaunchedEffect(uiState.selectedCategoryId) {
        scrollToSelectedCategory(uiState, listState, selectedCategoryId)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // Domain items are mapped to their UI form on every recomposition of the list.
            elraVelTopItems(
                items = uiState.listItems.map(ElraVelTopListItem::toUiItem),
                onClickListItem = onClickListItem,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
                onAppearInHouseBanner = onAppearInHouseBanner,
                onClickInHouseBanner = onClickInHouseBanner,
                selectedCategoryId = selectedCategoryId,
            )
        }

        // Drawn after the list inside the Box so it sits above the items at the top edge.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
