/*
 * Shows a screen of messages, one at a time in a vertical pager, driven by a view model. State
 * flows down from the view model into the app bar and the pager. Button taps flow back up as
 * dispatched actions. One-shot effects from the view model become the navigation and finish
 * callbacks passed in by the caller. The view model also observes the host lifecycle while this
 * screen is in composition, and the pager only follows currentIndex and never changes it.
 */
package com.m3.app.android.feature.dorranex.message_detail

import android.view.View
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.common.compose.component.PrevNextAppBar
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import com.m3.app.android.feature.dorranex.message_detail.DorranexMrMessageListViewModel.DorranexMrMessageListAction
import com.m3.app.android.feature.dorranex.message_detail.DorranexMrMessageListViewModel.DorranexMrMessageListEffect
import com.m3.app.android.feature.dorranex.message_detail.DorranexMrMessageListViewModel.DorranexMrMessageListState
import screen.Screen

@Composable
fun DorranexMessageDetailScreen(
    viewModel: DorranexMrMessageListViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
    showError: (AppException) -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // does not update while the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effect
    val dispatch = viewModel::dispatch

    // Keyed on the effect flow instance, so collection starts once and restarts only if the view
    // model exposes a different flow object.
    LaunchedEffect(effectFlow) {
        // Each effect is handled only once; handled events are skipped.
        effectFlow.collect { event ->
            event.getContentIfNotHandled()?.let {
                when (it) {
                    is DorranexMrMessageListEffect.OpenForm -> {
                        // OpenForm carries a deep link that is handed straight to the caller's
                        // handler rather than handled in this screen.
                        handleDeepLink(it.deepLink)
                    }
                    DorranexMrMessageListEffect.Finish -> {
                        // Finish closes only the hosting activity, while the next branch asks the
                        // caller to unwind every activity except the main one.
                        finishActivity()
                    }
                    DorranexMrMessageListEffect.FinishAllActivitiesExceptMain -> {
                        finishAllActivitiesExceptMain()
                    }
                    is DorranexMrMessageListEffect.ShowCustomizeArea -> {
                        // Navigation to the customize area is routed through the effect flow here,
                        // and the pager also receives the same callback for taps inside a message.
                        navigateToCustomizeArea(it.customizeArea)
                    }
                }
            }
        }
    }

    // The lifecycle is used as the effect key, so if the owner changes, the view model is removed
    // from the old lifecycle before being added to the new one.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // addObserver takes a LifecycleObserver, so the view model must implement it to receive
        // this screen's lifecycle events.
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Previous and next follow currentIndex: with 3 items and index 2, hasPrevious is true and
    // hasNext is false since 2 < 2 fails; with no items, size - 1 is -1 and both are false.
    BottomNavigationLayout(Screen.DorranexMessageDetail) { padding ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                PrevNextAppBar(
                    title = {},
                    hasPrevious = state.currentIndex > 0,
                    hasNext = state.currentIndex < state.items.size - 1,
                    onPrevious = {
                        dispatch(DorranexMrMessageListAction.PreviousClick)
                    },
                    onNext = {
                        dispatch(DorranexMrMessageListAction.NextClick)
                    },
                    onClose = {
                        dispatch(DorranexMrMessageListAction.CloseClick)
                    },
                )
            },
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
            ) {
                // The weight of 1f lets the pager take all the height left in the Column below the
                // app bar.
                DorranexDetailPager(
                    state = state,
                    modifier = Modifier.weight(1f),
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToMrMessageList = navigateToMrMessageList,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                    showError = showError,
                )
            }
        }
    }
}

@Composable
fun DorranexDetailPager(
    state: DorranexMrMessageListState,
    modifier: Modifier = Modifier,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
    showError: (AppException) -> Unit,
) {
    // initialPage is read only on first composition; later index changes reach the pager through
    // the effect below, while the page count lambda re-reads items.size.
    val pagerState = rememberPagerState(initialPage = state.currentIndex) { state.items.size }
    LaunchedEffect(state.currentIndex) {
        // Moves the pager whenever currentIndex changes, so taps on the app bar's previous and
        // next buttons show up as page changes. The jump happens at once, with no animation. User
        // swiping is turned off because the settled page is not fed back to the view model, so
        // currentIndex follows the buttons only.
        pagerState.scrollToPage(state.currentIndex)
    }
    Box(modifier = modifier) {
        VerticalPager(
            state = pagerState,
            modifier = Modifier,
            userScrollEnabled = false,
            key = { state.items[it] },
        ) { page ->
            // Only the currently selected page is composed.
            if (state.currentIndex == page) {
                // page is always below items.size because the pager's page count comes from that
                // size, so this lookup stays in range.
                val item = state.items[page]
                // performanceParameter and categoryId are shared by every page and come from the
                // screen state rather than from the item.
                DorranexMessage(
                    parameter = item,
                    performanceParameter = state.performanceParameter,
                    categoryId = state.categoryId,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToMrMessageList = navigateToMrMessageList,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                    showError = showError,
                )
            }
        }
    }
}
