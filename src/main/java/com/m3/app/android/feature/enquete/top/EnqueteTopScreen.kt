/*
 * Hosts the enquete top tab, with the view model owning both state and a queue of pending events.
 * The screen reads both flows, runs an effect for the head of the queue only, and consumes each
 * event after acting on it, so later events wait until earlier ones are handled. It keeps the view
 * model registered as a lifecycle observer for as long as it stays in composition. It then hands
 * the view model's handlers to the content, which relabels the Notes category, finds the selected
 * category and builds the list inside the category row.
 */
package com.m3.app.android.feature.enquete.top

import android.net.Uri
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.view.CategoryRow
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.feature.common.compose.LocalUserAgent
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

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
        is EnqueteListItem.Enquete -> EnqueteItemCard(categoryId, item, onClick)
        is EnqueteListItem.Survey -> EnqueteItemRow(categoryId, item, onClick)
    }
}

@Composable
public fun EnqueteTopScreen(
    viewModel: EnqueteTopViewModel,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (EnqueteListItem) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least started, so neither state nor
    // events update while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.pendingEventsFlow.collectAsStateWithLifecycle()

    // Wrapping the callbacks lets an already running event effect call whatever lambdas the caller
    // passed most recently, without restarting when the parent recomposes with new ones.
    val latestNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val latestNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val latestShowError by rememberUpdatedState(showError)

    // An empty queue runs no effect; with several events queued, only the first is handled until
    // it is consumed and the next becomes the head.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.label) { event ->
            when (event) {
                is EnqueteTopEvent.NavigateToCustomizeArea -> {
                    // The callback runs before consumeEvent in every branch, so an event is marked
                    // consumed only after it has been acted on.
                    latestNavigateToCustomizeArea(event.customizeArea)
                    viewModel.consumeEvent(event)
                }
                is EnqueteTopEvent.NavigateToDetail -> {
                    latestNavigateToDetail(event.item)
                    viewModel.consumeEvent(event)
                }
                is EnqueteTopEvent.ShowError -> {
                    // The snackbar's action is routed back to the view model, which decides what
                    // tapping it does.
                    val action = ErrorSnackbarAction(viewModel::onClickErrorAction)
                    latestShowError(event.exception, action)
                    viewModel.consumeEvent(event)
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle and added to the new one; on leaving composition it is removed, and the lifecycle
    // no longer holds the view model.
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
internal fun EnqueteTopContent(
    uiState: EnqueteTopUiState,
    onClickCategoryControllerItem: (EnqueteTopSelection) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickListItem: (EnqueteListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    // The refresh indicator follows isRefreshing from the state, and a completed pull calls
    // onPullToRefresh.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onPullToRefresh)
    // The Notes tab has no title of its own; it gets its label from resources.
    val notesTitle = stringResource(R.string.enquete_top_category_notes)
    // Category id items pass through unchanged; only the Notes item gets a new title, built with
    // copy so the original state list stays as it was.
    val categoryControllerItems = uiState.categoryControllerItems.map { item ->
        when (item.id) {
            is EnqueteTopSelection.CategoryId -> item
            EnqueteTopSelection.Notes -> item.copy(title = notesTitle)
        }
    }
    // Null when nothing is selected; if several items were flagged, the first one wins.
    val selectedCategory = categoryControllerItems.firstOrNull { it.isSelected }

    Surface {
        CategoryRow(
            categoryControllerItems = categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
        ) {
            // The built content is reused until the ui state, the selected category or one of the
            // three listed callbacks changes; onAppearLastItem, onScrollList and pullRefreshState
            // are taken from the composition in which it was last rebuilt.
            val content = remember(uiState, selectedCategory, onClickCustomizeArea, onAppearCustomizeArea, onClickListItem) {
                EnqueteTopContent2(
                    onAppearLastItem = onAppearLastItem,
                    onPageChanged = onScrollList,
                    uiState = uiState,
                    pullRefreshState = pullRefreshState,
                    headerState = selectedCategory,
                    onCustomizeAreaSelect = onClickCustomizeArea,
                    onCustomizeAreaAppear = onAppearCustomizeArea,
                    onEnqueteSelect = onClickListItem,
                )
            }
            // The value returned by EnqueteTopContent2 is called here, inside the category row's
            // content slot.
            content()
        }
    }
}

@Composable
public fun EnqueteWebView(
    url: Uri,
) {
    val userAgent = LocalUserAgent.current
    // The web view state is created from the URL's string form on first composition.
    val webViewState = rememberWebViewState(url.toString())
    // Recreated only when the user agent changes, so the WebView is not set up again on every
    // recomposition; mode 1 applies the app's common web view settings.
    val configurer = remember(userAgent) { EnqueteWebViewConfigurer(userAgent, 1) }
    // The configurer is passed as the creation callback, so the user agent and settings apply to
    // each WebView instance when it is created.
    WebView(
        state = webViewState,
        onCreated = configurer,
    )
}

// Converts internal EnqueteTopState to display-ready EnqueteTopItem for the UiState list.
internal fun toDisplayItem(state: EnqueteTopState): EnqueteTopItem = when (state) {
    is EnqueteTopState.CustomizeArea -> EnqueteTopItem.CustomizeArea(
        customizeArea = state,
    )
    is EnqueteTopState.Enquete -> EnqueteTopItem.Enquete(
        item = state,
    )
}
