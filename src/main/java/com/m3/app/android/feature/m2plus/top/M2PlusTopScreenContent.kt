/*
 * Shows the top screen as a list with pull-to-refresh. The list holds the customize-area banners
 * first, then the category list. The class keeps the UI state and callbacks, and `invoke` composes
 * them. When a scroll ends, the final list position goes to `onScrollToIndex`. When the selected
 * category changes, the list jumps back to the top.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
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
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.m2plus.model.M2PlusListItem

class M2PlusTopScreenContent(
    private val onScrollToIndex: (index: Int, offset: Int) -> Unit,
    private val uiState: M2PlusTopUiState,
    private val pullRefreshState: PullRefreshState,
    private val onRefresh: () -> Unit,
    private val onAreaClick: (InHouseBanner) -> Unit,
    private val onAreaEdit: (InHouseBanner) -> Unit,
    private val onItemClick: (M2PlusListItem) -> Unit,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        // Hash of the selected category the list was last positioned for.
        val selectedCategoryHash =
            remember {
                // Starting from the current category means the first run of the effect below finds
                // no change and keeps the list where it is. A null id is stored as 0.
                mutableIntStateOf(uiState.selectedCategoryId?.hashCode() ?: 0)
            }
        val lazyListState = rememberLazyListState()

        // The effect exists only while a scroll is running. When scrolling stops, this branch
        // leaves composition and `onDispose` fires, e.g. reporting (5, 120) if the list settled on
        // item 5 with a 120px offset.
        if (lazyListState.isScrollInProgress) {
            DisposableEffect(Unit) {
                onDispose {
                    onScrollToIndex(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset,
                    )
                }
            }
        }

        // This runs on first composition and on each id change. Only a hash different from the
        // stored one moves the list, so a null id and an id hashing to 0 count as the same.
        LaunchedEffect(uiState.selectedCategoryId) {
            val categoryHash = uiState.selectedCategoryId?.hashCode() ?: 0
            if (categoryHash != selectedCategoryHash.intValue) {
                selectedCategoryHash.intValue = categoryHash
                lazyListState.scrollToItem(0)
            }
        }

        // `pullRefresh` on the wrapping Box picks up the list's overscroll at the top.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
                content = {
                    customizeAreaSection(
                        list = uiState.customizeAreaUiState,
                        isLoggedIn = uiState.isLoggedIn,
                        onAreaClick = onAreaClick,
                        onAreaEdit = onAreaEdit,
                    )

                    m2PlusListSection(
                        categories = uiState.categories,
                        onRefresh = onRefresh,
                        onItemClick = onItemClick,
                    )
                },
            )

            // Composed after the list, so it draws on top of it, centred at the top edge.
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                state = pullRefreshState,
                modifier =
                    Modifier
                        .align(alignment = Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}
