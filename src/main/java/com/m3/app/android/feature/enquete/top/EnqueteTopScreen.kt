package com.m3.app.android.feature.enquete.top

import android.net.Uri
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import components.CategoryController
import components.CategoryControllerItem
import webview.LocalWebViewConfig

// Entry point for the enquete top tab.
// - Entry composable (EnqueteTopScreen): consumes pending events via LaunchedEffect,
//   registers the view model with the lifecycle, and delegates all rendering to EnqueteTopContent.
// - Content composable (EnqueteTopContent): renders the tab from the ui state.
// - ViewModel receives all events from user interactions (click category, refresh, scroll,
//   customize area, list item).

@Composable
public fun EnqueteTopListItem(
    categoryId: EnqueteCategoryId,
    item: EnqueteListItem,
    onClick: () -> Unit,
) {
    // Each kind of list item has its own row layout.
    when (item) {
        is EnqueteListItem.Enquete -> EnqueteListEnqueteItem(categoryId, item, onClick)
        is EnqueteListItem.External -> EnqueteListExternalItem(categoryId, item, onClick)
    }
}

@Composable
public fun EnqueteTopScreen(
    viewModel: EnqueteTopViewModel,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (EnqueteListItem) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state and events arriving in the
    // background are picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.pendingEventsFlow.collectAsStateWithLifecycle()

    // Wrapped so the effect below always calls the newest callbacks without restarting when the
    // caller passes new lambdas.
    val latestNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val latestNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val latestShowError by rememberUpdatedState(showError)

    // Only the head of the pending list is handled; consuming it shrinks the list, and the next
    // recomposition launches the effect for the following event. An empty list launches nothing.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is EnqueteTopEvent.NavigateToCustomizeArea -> {
                    // The callback runs before the event is consumed, so it is not dropped from
                    // the list before it has been acted on.
                    latestNavigateToCustomizeArea(event.customizeArea)
                    viewModel.consumeEvent(event)
                }
                is EnqueteTopEvent.NavigateToDetail -> {
                    latestNavigateToDetail(event.item)
                    viewModel.consumeEvent(event)
                }
                is EnqueteTopEvent.ShowError -> {
                    // The snackbar action routes back to the view model rather than being handled
                    // here.
                    val action = ErrorSnackbarAction(viewModel::onClickErrorAction)
                    latestShowError(event.exception, action)
                    viewModel.consumeEvent(event)
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle so that, if the owner changes, the view model is removed from the old
    // lifecycle and added to the new one, never observing both.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    EnqueteTopContent(
        uiState = uiState,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickListItem = viewModel::onClickListItem,
        onPullToRefresh = viewModel::onPullToRefresh,
        onScrollList = viewModel::onScrollList,
        onAppearLastItem = viewModel::onAppearLastItem,
    )
}

// Renders the enquete top tab from the given ui state.
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun EnqueteTopContent(
    uiState: EnqueteTopUiState,
    onClickCategoryControllerItem: (EnqueteTopCategoryId) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickListItem: (EnqueteListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    // The indicator follows the ui state's progress flag; the refresh itself is started only by
    // the callback.
    val pullRefreshState = rememberPullRefreshState(uiState.isPullToRefreshInProgress, onPullToRefresh)
    // Items that are not a plain category get their label from resources.
    val categoryControllerItems = uiState.item.map { item ->
        when (item.categoryId) {
            is EnqueteTopCategoryId.Category -> item
            is EnqueteTopCategoryId.Other -> CategoryControllerItem(
                item.categoryId,
                stringResource(2131886477),
                item.selected,
            )
        }
    }
    // Null when no item is marked selected.
    val selectedCategory = categoryControllerItems.firstOrNull { it.selected }

    Surface {
        CategoryController(
            items = categoryControllerItems,
            onClickItem = onClickCategoryControllerItem,
        ) {
            val listState = rememberLazyListState()
            // Saveable so the key survives configuration changes and process recreation, which
            // keeps appear callbacks from firing again for the same category.
            val onAppearKey = rememberSaveable { mutableIntStateOf(0) }

            // Restores the saved scroll position, then refreshes the key used for appear tracking.
            LaunchedEffect(uiState) {
                // With no saved position, neither the scroll position nor the appear key is
                // changed.
                val listPosition = uiState.listPosition ?: return@LaunchedEffect
                listState.k(listPosition.first, listPosition.second)
                val selectedId = uiState.selectedTopCategoryId
                // A new selected category gives a new key, so rows report appearance again; with
                // no selection the key falls back to 0.
                onAppearKey.intValue = if (selectedId != null) {
                    selectedId.hashCode()
                } else {
                    0
                }
            }

            EnqueteTopListContent(
                uiState = uiState,
                pullRefreshState = pullRefreshState,
                selectedCategory = selectedCategory,
                listState = listState,
                onAppearKey = onAppearKey,
                onClickCustomizeArea = onClickCustomizeArea,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickListItem = onClickListItem,
                onScrollList = onScrollList,
                onAppearLastItem = onAppearLastItem,
            )
        }
    }
}

@Composable
public fun EnqueteWebView(
    url: Uri,
) {
    val webViewConfig = LocalWebViewConfig.current
    val webViewState = rememberWebViewState(url.toString())
    // Recreated only when the web view config changes, so the WebView is not set up again on every
    // recomposition.
    val configurer = remember(webViewConfig) { EnqueteWebViewConfigurer(webViewConfig) }
    WebView(
        state = webViewState,
        onCreated = configurer,
    )
}

// Converts internal EnqueteTopState to display-ready EnqueteTopItem for the UiState list.
internal fun toDisplayItem(state: EnqueteTopState): EnqueteTopItem = when (state) {
    is EnqueteTopState.CustomizeArea -> EnqueteTopItem.CustomizeAreaItem(
        customizeArea = state,
    )
    is EnqueteTopState.Enquete -> EnqueteTopItem.EnqueteItem(
        item = state,
    )
}
