/*
 * Renders a message detail screen whose top bar steps through a list of messages by sending
 * actions to the view model, while the pager below follows the current index from state. Effects
 * from the view model are collected once per flow instance and passed to navigation callbacks
 * through EffectEventCollector. The view model also observes the host lifecycle while the screen
 * stays composed.
 */
package com.m3.app.android.feature.obrivio.message_detail

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import kotlinx.coroutines.flow.filter

@Composable
fun ObrivioMessageDetailScreen(
    viewModel: DorranexMrMessageListViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so only the latest state is seen on
    // return to the foreground.
    val currentState by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = { action: DorranexMrMessageListAction -> viewModel.dispatch(action) }
    val effectFlow = viewModel.effect

    // Keyed on the flow instance, so recomposition does not restart collection. The collector
    // keeps the callbacks captured when this effect launched, and different lambdas passed in
    // later are not used until the flow changes.
    LaunchedEffect(effectFlow) {
        effectFlow
            // Events that were already handled are skipped
            .filter { !it.handled }
            .collect(
                EffectEventCollector(
                    handleDeepLink = handleDeepLink,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    finishActivity = finishActivity,
                    finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
                ),
            )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // addObserver requires the view model to be a lifecycle observer. onDispose removes it, and a
    // new lifecycle owner restarts this effect, so the view model is not left registered on an old
    // lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Previous is enabled only when currentIndex > 0, and next only when currentIndex < size - 1.
    // With three messages at index 2, next is disabled, and an empty list disables both.
    BottomNavigationLayout(EopPage.ObrivioMessageDetail) { padding: PaddingValues ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                PrevNextAppBar(
                    {},
                    currentState.currentIndex > 0,
                    currentState.currentIndex < currentState.detailParameters.size - 1,
                    { dispatch(DorranexMrMessageListAction.PreviousPage) },
                    { dispatch(DorranexMrMessageListAction.NextPage) },
                    { dispatch(DorranexMrMessageListAction.CustomizeAreaClick) },
                )
            },
        ) { innerPadding: PaddingValues ->
            Column(
                modifier = Modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ObrivioDetailPager(
                    state = currentState,
                    modifier = Modifier.weight(1f),
                    showError = showError,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                )
            }
        }
    }
}

@Composable
fun ObrivioDetailPager(
    state: DorranexMrMessageListState,
    modifier: Modifier = Modifier,
    navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
) {
    val pagerState = rememberPagerState(initialPage = state.currentIndex) {
        state.detailParameters.size
    }
    // With user scrolling disabled, this is the only thing that moves the pager. Each new
    // currentIndex animates to that page, while rememberPagerState uses the index only for the
    // first page.
    androidx.compose.runtime.LaunchedEffect(key1 = state.currentIndex) {
        pagerState.animateScrollToPage(page = state.currentIndex)
    }
    Box(modifier = modifier) {
        // Pages are keyed by their detail parameter, so the entries in detailParameters must be
        // distinct.
        VerticalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { state.detailParameters[it] },
        ) {
            // Only the page at currentIndex composes a message. Any other page the pager lays out,
            // such as the one being left during the scroll animation, stays empty.
            if (state.currentIndex == it) {
                ObrivioMessage(
                    state.detailParameters[it],
                    state.projectPerformanceParameter,
                    state.customizeArea,
                    navigateToCustomizeArea,
                    onFullScreenVideoViewUpdated,
                    showError,
                )
            }
        }
    }
}
