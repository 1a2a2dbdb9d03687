/*
 * Lays out the top screen: a full-size pull-to-refresh box holding a lazy list, the refresh
 * indicator and a loading overlay. TelvanorTopLazyContent builds the rows from the ui state, the
 * callbacks and the appear key held here. The ui state drives refreshing, loading and category
 * changes, and user actions flow back out only through the callbacks. The scroll position is
 * reported when a scroll gesture ends, and it is restored or reset when the selected category
 * changes.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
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
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import app.article.view.CenteredLoading

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TelvanorTopContent(
    uiState: TelvanorTopUiState,
    onPullToRefresh: () -> Unit,
    onScrollList: (firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickListItem: (TelvanorListItem) -> Unit,
    onClickEntry: (TelvanorListItem) -> Unit,
    onClickEntryAll: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
) {
    // Pulling only calls onPullToRefresh, and the indicator follows uiState.isRefreshing, so the
    // caller must set and clear that flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh,
    )
    // Keys the appear tracking of the rows; seeded from the category id hash so the initial key
    // matches the category shown before the effect below runs.
    val onAppearKey = remember { mutableIntStateOf(uiState.selectedCategoryId?.value.hashCode()) }
    val listState = rememberLazyListState()

    // Reading isScrollInProgress makes this branch enter composition when a scroll starts and
    // leave when it stops; onDispose then reports the final index and offset once per gesture, not
    // per frame.
    if (listState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                onScrollList(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                )
            }
        }
    }

    // Changing category restores that category's saved position (or the top) and moves the
    // appear key to the new category; refreshes of the same category keep the scroll position.
    LaunchedEffect(uiState.selectedCategoryId) {
        if (uiState.listPosition == null) {
            // The scroll suspends inside the effect's coroutine, so a second category change
            // cancels it and restarts the effect with the new key.
            listState.scrollToItem(0)
            onAppearKey.intValue = uiState.selectedCategoryId?.value.hashCode()
        } else {
            // This gets the ui state, the list state and the key holder, the same values the reset
            // branch uses.
            syncOnAppearKey(uiState, listState, onAppearKey)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // The MutableIntState itself is passed, not its value, so the rows read the key current
        // when the list content runs.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = TelvanorTopLazyContent(
                state = uiState,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onAppearInHouseBanner = onAppearInHouseBanner,
                onClickCustomizeArea = onClickCustomizeArea,
                onClickInHouseBanner = onClickInHouseBanner,
                onClickListItem = onClickListItem,
                onClickEntry = onClickEntry,
                onClickEntryAll = onClickEntryAll,
                navigateToWebView = navigateToWebView,
                selectedPositionState = onAppearKey,
            ),
        )
        // Declared after the list, so it draws on top of it at the top centre.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
        // Drawn last so the loading indicator covers the list and the refresh indicator while
        // an entry is sent.
        if (uiState.isLoading) {
            CenteredLoading(modifier = Modifier.fillMaxSize())
        }
    }
}
