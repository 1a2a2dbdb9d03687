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
    state: TelvanorTopUiState,
    onRefresh: () -> Unit,
    onScroll: (scrollPosition: Int, first: Int) -> Unit,
    onCustomizeAreaClick: (CustomizeArea) -> Unit,
    onCategoryClick: (InHouseBanner) -> Unit,
    onCustomizeAreaLongClick: (CustomizeArea) -> Unit,
    onCategoryLongClick: (InHouseBanner) -> Unit,
    onNotEnteredClick: (TelvanorListItem) -> Unit,
    onNotEnteredLongClick: (TelvanorListItem) -> Unit,
    onLoginClick: () -> Unit,
    onWebClick: (Uri) -> Unit,
) {
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = onRefresh,
    )
    // Seeded from the category id hash so the initial selection matches the category shown before
    // the effect below runs.
    val selectedPositionState = remember { mutableIntStateOf(state.categoryId.hashCode()) }
    val listState = rememberLazyListState()

    // The effect enters composition when a scroll starts and leaves when it stops, so onDispose
    // reports the first visible index and offset once per finished scroll.
    if (listState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                onScroll(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                )
            }
        }
    }

    // Changing category jumps back to the top and resets the selected position to the new
    // category's hash; keyed on categoryId so refreshes of the same category keep scroll position.
    LaunchedEffect(state.categoryId) {
        listState.scrollToItem(0)
        selectedPositionState.intValue = state.categoryId.hashCode()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = TelvanorTopLazyContent(
                state = state,
                onCustomizeAreaClick = onCustomizeAreaClick,
                onCategoryClick = onCategoryClick,
                onCustomizeAreaLongClick = onCustomizeAreaLongClick,
                onCategoryLongClick = onCategoryLongClick,
                onNotEnteredClick = onNotEnteredClick,
                onNotEnteredLongClick = onNotEnteredLongClick,
                onLoginClick = onLoginClick,
                onWebClick = onWebClick,
                selectedPositionState = selectedPositionState,
            ),
        )
        // Drawn after the list so the indicator overlays it at the top centre.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
        // Drawn last so the loading indicator covers the list and the refresh indicator while
        // loading.
        if (state.isLoading) {
            CenteredLoading(modifier = Modifier.fillMaxSize())
        }
    }
}
