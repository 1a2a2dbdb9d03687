/*
 * Shows the discover tab as a pull-to-refresh list wired to DiscoverTopViewModel. DiscoverTopRoute
 * collects the view model's state and its queue of one-time actions. It runs the oldest action
 * against the caller's callbacks, removes it, and registers the view model as a lifecycle
 * observer. DiscoverTopScreen only renders the state it is given and reports taps, appearances and
 * refresh requests back through callbacks.
 */
package com.m3.app.android.feature.discover.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.discover.content.DiscoverContent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.trivia.TriviaQuestionId
import com.m3.app.android.feature.discover.top.component.DiscoverMiddleCustomizeArea
import com.m3.app.android.feature.discover.top.component.DiscoverTopCustomizeArea
import com.m3.app.android.feature.discover.top.component.renderContent

/**
 * The discover tab: takes the view model's queued actions one at a time (navigation and errors
 * go to the fragment's callbacks) and lets the view model follow the screen's lifecycle.
 */
@Composable
internal fun DiscoverTopRoute(
    onNavigateToCustomizeArea: (CustomizeArea) -> Unit,
    onNavigateToTrivia: (TriviaQuestionId) -> Unit,
    onNavigateToWebView: (DeepLinkDestination.WebView) -> Unit,
    onShowError: (AppException, () -> Unit) -> Unit,
    viewModel: DiscoverTopViewModel = viewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED. Actions queued while
    // the screen is in the background are handled once it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the running LaunchedEffect call the newest callback the caller
    // passed, without restarting the effect when the lambdas change on recomposition.
    val currentNavigateToCustomizeArea by rememberUpdatedState(onNavigateToCustomizeArea)
    val currentNavigateToTrivia by rememberUpdatedState(onNavigateToTrivia)
    val currentNavigateToWebView by rememberUpdatedState(onNavigateToWebView)
    val currentShowError by rememberUpdatedState(onShowError)

    // The oldest queued action is handled first and removed after its callback ran.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event.id) {
            // The retry passed along with an error is the view model's refresh, so retrying
            // reloads the whole tab.
            when (event) {
                is DiscoverTopAction.ShowError -> currentShowError(event.exception, viewModel::onRefresh)
                is DiscoverTopAction.NavigateToTriviaDetail -> currentNavigateToTrivia(event.questionId)
                is DiscoverTopAction.NavigateToWebView -> currentNavigateToWebView(event.deepLink)
                is DiscoverTopAction.NavigateToCustomizeArea -> currentNavigateToCustomizeArea(event.customizeArea)
            }
            // The action is removed only after its callback ran. The next queued action then
            // becomes the head, and its different id starts a new effect.
            viewModel.removeEvent(event)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the lifecycle. If the owner changes, the view model moves from the
    // old lifecycle to the new one, and disposal unregisters it so it stops getting events.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    DiscoverTopScreen(
        uiState = uiState,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickContent = viewModel::onClickContent,
        onRefresh = viewModel::onRefresh,
    )
}

/**
 * The header, the top customize area, then the contents with the middle customize areas between
 * them, under a pull to refresh; each row is drawn by its component.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DiscoverTopScreen(
    uiState: DiscoverTopUiState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickContent: (DiscoverContent) -> Unit,
    onRefresh: () -> Unit,
) {
    // The refreshing flag comes from the state, so the spinner stays until the view model reports
    // that the refresh ended, not when the gesture is released.
    val pullRefreshState = rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onRefresh)
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(Modifier.fillMaxSize()) {
            // Fixed keys for the header and the top area keep their item state apart from the rows
            // below as the list changes.
            item(key = "Header", content = DiscoverTopComposables.headerLambda)
            // With no top customize area, the item is left out entirely.
            uiState.topCustomizeArea?.let { customizeArea ->
                item(key = "TopCustomizeArea") {
                    DiscoverTopCustomizeArea(
                        customizeArea = customizeArea,
                        onAppear = { onAppearCustomizeArea(customizeArea) },
                        onClick = { onClickCustomizeArea(customizeArea) },
                    )
                }
            }
            // Rows here have no key, so they are keyed by position. Content rows pass an empty
            // onAppear, so only customize areas reach onAppearCustomizeArea.
            items(uiState.items) { state ->
                when (state) {
                    is DiscoverTopState.CustomizeArea -> DiscoverMiddleCustomizeArea(
                        customizeArea = state.customizeArea,
                        onAppear = { onAppearCustomizeArea(state.customizeArea) },
                        onClick = { onClickCustomizeArea(state.customizeArea) },
                    )
                    is DiscoverTopState.Content -> renderContent(
                        content = state.discoverContent,
                        onAppear = {},
                        onClick = { onClickContent(state.discoverContent) },
                    )
                }
            }
        }
        // The indicator comes after the list in the Box, so it draws on top of it, centred at the
        // top edge.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
