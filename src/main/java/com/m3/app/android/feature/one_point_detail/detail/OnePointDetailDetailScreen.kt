/*
 * Shows the one-point detail screen. The screen composable collects the view model's state and its
 * one-shot effects, and keeps the view model registered as a lifecycle observer while it is
 * composed. It wraps a top bar with arrows and a pager in the bottom navigation layout. Arrow taps
 * send events to the view model, which changes currentPage, and the pager then scrolls to that
 * page. Only the selected page composes its detail content.
 */
package com.m3.app.android.feature.one_point_detail.detail

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.feature.common.compose.component.PrevNextAppBar
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import eop.EopPage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnePointDetailDetailPager(
    state: OnePointDetailDetailViewModel.State,
    modifier: Modifier = Modifier,
    navigateToCustomizeArea: (CustomizeArea2?) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit
) {
    // The first page comes from state, and the page count is read from parameters.size through a
    // lambda, so it follows changes to the list.
    val pagerState = rememberPagerState(state.currentPage) { state.parameters.size }

    // Swiping is turned off below, so this effect is the only thing that moves the pager. It
    // reruns whenever currentPage changes, for example from 2 to 3 after ArrowDown.
    LaunchedEffect(state.currentPage) { pagerState.scrollToPage(state.currentPage) }

    Box(modifier = modifier) {
        // Each page is keyed by its parameter object rather than its index. Lazy layouts need
        // distinct keys, so parameters should not hold duplicates.
        VerticalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { state.parameters[it] }
        ) { pageIndex ->
            // Only the page currently selected in the state is composed
            if (state.currentPage == pageIndex) {
                // Every page receives the same projectPerformanceParameter and callbacks; only the
                // parameter differs per page.
                OnePointDetailDetail(
                    state.parameters[pageIndex],
                    state.projectPerformanceParameter,
                    navigateToCustomizeArea,
                    onFullScreenVideoViewUpdated,
                    showError
                )
            }
        }
    }
}

@Composable
fun OnePointDetailDetailScreen(
    viewModel: OnePointDetailDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToCustomizeArea: (CustomizeArea2?) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not drawn while
    // the screen is hidden.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = { event: OnePointDetailDetailViewModel.Event -> viewModel.onEvent(event) }

    // Each event carries a handled flag that is checked and then set, so the same event object is
    // acted on at most once even if it is delivered to the collector again.
    LaunchedEffect(viewModel.uiEvents) {
        viewModel.uiEvents.collect {
            if (!it.handled) {
                when (it.content) {
                    is OnePointDetailDetailViewModel.Effect.DeepLink -> handleDeepLink(it.content.appDeepLink)
                    OnePointDetailDetailViewModel.Effect.Dismiss -> finishActivity()
                    OnePointDetailDetailViewModel.Effect.Ready -> finishAllActivitiesExceptMain()
                    is OnePointDetailDetailViewModel.Effect.ShowCustomizeArea -> navigateToCustomizeArea(null)
                }
                it.handled = true
            }
        }
    }

    // The view model observes the lifecycle of the current owner. It is removed when the effect is
    // disposed or the owner changes, so it does not stay attached to an old lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    BottomNavigationLayout(EopPage.OnePointDetail) {
        // The arrow flags depend on currentPage. With 3 parameters, page 0 disables the first flag
        // and page 2 disables the second. With an empty list, size - 1 is -1, so the second flag
        // is false.
        Scaffold(
            modifier = Modifier.padding(it),
            topBar = {
                PrevNextAppBar(
                    {},
                    state.currentPage > 0,
                    state.currentPage < state.parameters.size - 1,
                    remember(dispatch) {
                        { dispatch(OnePointDetailDetailViewModel.Event.Resume) }
                    },
                    remember(dispatch) {
                        { dispatch(OnePointDetailDetailViewModel.Event.ArrowUp) }
                    },
                    remember(dispatch) {
                        { dispatch(OnePointDetailDetailViewModel.Event.ArrowDown) }
                    },
                )
            },
            content = { padding ->
                Column(
                    Modifier.padding(padding),
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // weight(1f) lets the pager take all the column height left below the top bar.
                    OnePointDetailDetailPager(
                        state,
                        Modifier.weight(1f),
                        navigateToCustomizeArea,
                        onFullScreenVideoViewUpdated,
                        showError
                    )
                }
            },
        )
    }
}
