/*
 * Builds the top screen. ChikenTopScreen collects UI state and an event queue from the view model,
 * acts on the head event, and registers the view model as a lifecycle observer. It then hands view
 * model method references to ChikenTopContent. ChikenTopContent wraps a pull-to-refresh lazy list
 * in a category row, restores the saved scroll position when the selected category changes, and
 * reports every scroll change through onScrollItem.
 */
package com.m3.app.android.feature.chiken.top

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.view.CategoryRow
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChikenTopContent(
    uiState: ChikenTopUiState,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickCategoryControllerItem: (ChikenCategoryId) -> Unit,
    onClickListItem: (ChikenListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollItem: (listPosition: Int, scrollPosition: Int) -> Unit
) {
    Surface {
        CategoryRow(
            uiState.categoryControllerItems,
            onClickCategoryControllerItem
        ) {
            val lazyListState = rememberLazyListState()
            // Starts at 0 and is shared by every row. restoreScrollPosition replaces it with the
            // category id's hash so that banner rows re-key their appear modifier.
            val onAppearKey = remember { mutableIntStateOf(0) }

            // Restarts only when selectedCategoryId changes, not on other uiState updates. It
            // reads the uiState captured when it starts, so a listPosition that arrives later
            // under the same category is not applied.
            LaunchedEffect(uiState.selectedCategoryId) {
                restoreScrollPosition(uiState, lazyListState, onAppearKey)
            }

            // スクロール位置を通知
            LaunchedEffect(lazyListState) {
                // Emits only when the pair differs from the previous value. The title item counts
                // as index 0, so the first row of listItems is index 1. Scrolling inside that row
                // from offset 10 to 40 reports (1, 40). The scroll made by restoreScrollPosition
                // is reported too.
                snapshotFlow {
                    lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset
                }.collect { (listPosition, scrollPosition) ->
                    onScrollItem(listPosition, scrollPosition)
                }
            }

            // The indicator follows uiState.isRefreshing, so it stays visible until the view model
            // clears that flag.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = uiState.isRefreshing,
                onRefresh = onPullToRefresh
            )
            Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
                LazyColumn(state = lazyListState) {
                    // The category title heads the list; an empty category shows the empty
                    // message in place of the rows, and the loading row follows the rows.
                    item { ChikenTopItemContent(uiState) }
                    // The loading row is added only in the non-empty branch, so an empty category
                    // never shows it, even when isLoadingVisible is true.
                    if (uiState.listItems.isEmpty()) {
                        item(content = EmptyListItemLambda.instance)
                    } else {
                        items(uiState.listItems) { item ->
                            ChikenTopListItem(
                                item = item,
                                onAppearInHouseBanner = onAppearInHouseBanner,
                                onClickInHouseBanner = onClickInHouseBanner,
                                onClickListItem = onClickListItem,
                                onAppearKey = onAppearKey
                            )
                        }
                        if (uiState.isLoadingVisible) {
                            item(content = LoadingIndicatorLambda.instance)
                        }
                    }
                }
                // Declared after the LazyColumn in the same Box, so it draws on top of the list at
                // the top centre.
                PullRefreshIndicator(
                    uiState.isRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

@Composable
fun ChikenTopScreen(
    viewModel: ChikenTopViewModel,
    navigateToCustomizeArea: (InHouseBanner) -> Unit,
    navigateToDetail: (Uri) -> Unit,
    showError: (e: AppException, ErrorSnackbarAction) -> Unit,
) {
    // ステートの収集
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // These are read from inside the event effect, so each call uses the lambdas from the latest
    // composition rather than those captured when the effect started.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentShowError by rememberUpdatedState(showError)
    // Only the queue head is handled in each pass. Every branch acts first and then passes the
    // same event to viewModel.removeError.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.label) { event ->
            when (event) {
                is ChikenTopEvent.NavigateToCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                    viewModel.removeError(event)
                }

                is ChikenTopEvent.NavigateToDetail -> {
                    currentNavigateToDetail(event.url)
                    viewModel.removeError(event)
                }

                is ChikenTopEvent.ShowError -> {
                    // The snackbar action is wired to viewModel.onErrorSnackbarAction.
                    currentShowError(event.error, ErrorSnackbarAction(viewModel::onErrorSnackbarAction))
                    viewModel.removeError(event)
                }
            }
        }
    }

    // ViewModelをライフサイクルのオブザーバーとして登録
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the view model is removed from the old
    // lifecycle before being added to the new one. onDispose also removes it when the screen
    // leaves composition, so the view model stops receiving lifecycle callbacks.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    ChikenTopContent(
        uiState = uiState,
        onAppearInHouseBanner = viewModel::onAppearInHouseBanner,
        onClickInHouseBanner = viewModel::onClickInHouseBanner,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onClickListItem = viewModel::onClickListItem,
        onPullToRefresh = viewModel::onPullToRefresh,
        onScrollItem = viewModel::onScrollItem
    )
}
