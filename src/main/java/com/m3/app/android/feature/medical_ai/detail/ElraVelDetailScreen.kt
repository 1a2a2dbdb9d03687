/*
 * Shows article bodies in a vertical pager inside a bottom-navigation layout, with an app bar
 * whose arrows step between articles. The stateful overload collects UI state and one-shot events
 * from the view model, handles the oldest pending event and then consumes it, and keeps the view
 * model registered as a lifecycle observer. It then calls the stateless overload, which moves the
 * pager whenever currentPage changes and renders only the current page's article.
 */
package com.m3.app.android.feature.medical_ai.detail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.feature.common.compose.component.PrevNextAppBar
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import navigation.EopPage

/**
 * Stateless overload: the pager follows uiState.currentPage rather than driving it, so every page
 * change has to come from new state.
 */
@Composable
fun ElraVelDetailScreen(
    uiState: ElraVelDetailUiState,
    onClickArrowDown: () -> Unit,
    onClickArrowUp: () -> Unit,
    onClickClose: () -> Unit,
    openShare: (shareCopy: String) -> Unit,
    navigateToCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    showError: (Exception) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit
) {
    BottomNavigationLayout(EopPage.topSection) { padding ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                PrevNextAppBar(
                    {},
                    hasPrev = uiState.currentPage > 0,
                    hasNext = uiState.currentPage < uiState.articles.size - 1,
                    onClickClose = onClickClose,
                    onClickArrowUp = onClickArrowUp,
                    onClickArrowDown = onClickArrowDown
                )
            }
        ) { paddingValues ->
            val pagerState = rememberPagerState(
                initialPage = uiState.currentPage,
                pageCount = { uiState.articles.size }
            )
            // Re-runs on each currentPage change. For example, going from 1 to 2 animates the
            // pager to page 2. The first run targets the page the pager already started on, so
            // nothing visibly scrolls.
            LaunchedEffect(uiState.currentPage) {
                pagerState.animateScrollToPage(uiState.currentPage)
            }
            Box(modifier = Modifier.padding(paddingValues)) {
                // Each article is its own key, so the articles in the list must be distinct from
                // one another.
                VerticalPager(
                    state = pagerState,
                    // Pages are changed only through the app bar arrows.
                    userScrollEnabled = false,
                    key = { uiState.articles[it] }
                ) { page ->
                    if (uiState.currentPage == page) {
                        // Only the page matching currentPage gets content. Neighbouring pages laid
                        // out during a scroll stay empty, and the previous article disappears as
                        // soon as currentPage changes.
                        ElraVelArticleScreen(
                            htmlString = uiState.articles[page].body(),
                            openShare = openShare,
                            navigateToCustomizeArea = navigateToCustomizeArea,
                            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                            showError = showError
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ElraVelDetailScreen(
    finishActivity: () -> Unit,
    navigateToDeepLink: (deepLink: DeepLink) -> Unit,
    navigateToCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    openShare: (shareCopy: String) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Exception) -> Unit,
    viewModel: ElraVelDetailViewModel
) {
    // Both flows are collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the keyed LaunchedEffect below call the newest lambdas without
    // restarting when the caller passes new ones.
    val finishActivityCallback by rememberUpdatedState(finishActivity)
    val navigateToDeepLinkCallback by rememberUpdatedState(navigateToDeepLink)
    val openShareCallback by rememberUpdatedState(openShare)
    val navigateToCustomizeAreaCallback by rememberUpdatedState(navigateToCustomizeArea)
    val onFullScreenVideoViewUpdatedCallback by rememberUpdatedState(onFullScreenVideoViewUpdated)
    val showErrorCallback by rememberUpdatedState(showError)

    // Only the head event is handled. The callback runs before consumeEvent, and once the event is
    // consumed the list changes and the next head starts its own keyed effect. When the list is
    // empty, no effect is launched.
    events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is ElraVelDetailEvent.NavigateToDeepLink -> {
                    navigateToDeepLinkCallback(event.deepLink)
                    viewModel.consumeEvent(event)
                }
                is ElraVelDetailEvent.Close -> {
                    finishActivityCallback()
                    viewModel.consumeEvent(event)
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the view model moves from the old lifecycle
    // to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Arrow and close clicks go straight to the view model. The other callbacks are the remembered
    // wrappers, so the stateless screen always gets the current lambdas.
    ElraVelDetailScreen(
        uiState,
        viewModel::onClickArrowDown,
        viewModel::onClickArrowUp,
        viewModel::onClickClose,
        openShareCallback,
        navigateToCustomizeAreaCallback,
        showErrorCallback,
        onFullScreenVideoViewUpdatedCallback
    )
}
