/*
 * Shows a pull-to-refresh list for the selected category: an optional banner first, then either
 * the editable customize-area cards for Favorites or the digest article list for any other
 * category. Reaching the last item calls onReload, and the final scroll position goes out through
 * onScrolled. When the category changes, the list jumps to uiState.listPosition. The hash of the
 * category last restored is kept in remembered state and also keys the digest list.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.compose.ext.onReachLastItem
import app.news.thumbnail.ThumbnailUrlBuilder

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BraviRoTopContent(
    uiState: BraviRoTopUiState,
    onRefresh: () -> Unit,
    onReload: () -> Unit,
    onScrolled: (Int, Int) -> Unit,
    onCustomizeAreaClick: (MtBanner) -> Unit,
    onCustomizeAreaEdit: (MtBanner) -> Unit,
    onEditClick: () -> Unit,
    onCardSelected: (CustomizeArea) -> Unit,
    onCardMoved: (CustomizeArea) -> Unit,
    thumbnailUrlBuilder: ThumbnailUrlBuilder,
    onDigestClick: (BraviRoListItem) -> Unit,
) {
    // The spinner follows uiState.isRefreshing, and a pull only calls onRefresh, so the caller
    // must set and clear that flag.
    val refreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onRefresh)
    val categoryId = uiState.selectedCategoryId
    // Hash of the category the list is currently shown for
    val displayedCategoryKey = remember { mutableIntStateOf(categoryId.hashCode()) }

    val listState = rememberLazyListState()

    listState.onReachLastItem {
        onReload()
    }

    if (listState.isScrollInProgress) {
        // Reports the position once scrolling has stopped
        DisposableEffect(Unit) {
            // onDispose runs when isScrollInProgress turns false and this branch leaves
            // composition. It also runs if the whole composable leaves mid-scroll, so the last
            // position is still reported.
            onDispose {
                onScrolled(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
            }
        }
    }

    // This reruns when either key changes but scrolls only when the category hash differs from the
    // one last restored. Switching from A to B stores B's hash and scrolls to B's saved (index,
    // offset). Later listPosition updates while on B leave the hash equal and do nothing. On first
    // composition the hashes already match, so nothing scrolls.
    LaunchedEffect(categoryId, uiState.listPosition) {
        val categoryKey = categoryId.hashCode()
        if (displayedCategoryKey.intValue != categoryKey) {
            displayedCategoryKey.intValue = categoryKey
            val (index, offset) = uiState.listPosition
            listState.scrollToItem(index, offset)
        }
    }

    Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            // The local copy keeps the smart cast to non-null inside the item lambdas.
            val mtBanner = uiState.mtBanner
            if (mtBanner != null) {
                item(contentType = "mtBanner") {
                    AppMTBanner(
                        mtBanner = mtBanner,
                        onCustomizeAreaClick = { onCustomizeAreaClick(mtBanner) },
                        onCustomizeAreaEdit = { onCustomizeAreaEdit(mtBanner) },
                    )
                }
            }

            when (categoryId) {
                BraviRoCategoryId.Favorites -> {
                    item(contentType = "customizeAreaEditButton") {
                        CustomizeAreaEditButton(
                            onEditClick = onEditClick,
                        )
                    }

                    customizeAreaList(
                        customizeAreas = uiState.customizeAreas,
                        onCardSelected = onCardSelected,
                        onCardMoved = onCardMoved,
                    )
                }

                else -> {
                    // This key changes in the same effect that restores the scroll position, not
                    // at the moment categoryId changes.
                    digestArticleList(
                        categoryKey = displayedCategoryKey.intValue,
                        menuItems = uiState.digestItems,
                        thumbnailUrlBuilder = thumbnailUrlBuilder,
                        onDigestClick = onDigestClick,
                    )
                }
            }
        }

        // Declared after the LazyColumn in the Box, so it draws on top of the list.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = refreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
