/*
 * Shows a paged detail screen whose current page, page list and top-bar arrows all come from the
 * view model's state flow. Taps are sent to the view model as ViewEvents. The view model answers
 * through an effects flow, which the screen turns into finish, finish-all or deep-link callbacks.
 * The view model also observes the host lifecycle for as long as the screen stays composed. The
 * pager cannot be swiped: it follows state.currentPage with an animated scroll.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.article.view.TopBarWithNavigation
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout

@Composable
fun OnePointDetailDetailScreen(
    viewModel: OnePointDetailDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
) {
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and keeps
    // the last value it received.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Remembered per view model, so the lambda keeps the same identity across recompositions
    // instead of being a new object each time.
    val dispatch: (OnePointDetailDetailViewModel.ViewEvent) -> Unit = remember(viewModel) {
        { event ->
            viewModel.dispatch(event)
        }
    }
    // The collector below starts only once for each effects flow, so it reads these holders to
    // reach the latest callbacks rather than the ones passed at the first composition.
    val currentFinishActivity by rememberUpdatedState(finishActivity)
    val currentFinishAll by rememberUpdatedState(finishAllActivitiesExceptMain)
    val currentHandleDeepLink by rememberUpdatedState(handleDeepLink)

    // Each effect is acted on once, even if the flow hands it out again.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { effect ->
            if (!effect.handled) {
                // The flag is set before the callback runs, so it is already true while finishing
                // or navigating happens.
                effect.handled = true
                when (val content = effect.content) {
                    // Refresh finishes only this activity, Back finishes every activity except
                    // main, and ShowCustomizeArea is consumed here with no action.
                    OnePointDetailDetailViewModel.UiEvent.Refresh -> currentFinishActivity()
                    OnePointDetailDetailViewModel.UiEvent.Back -> currentFinishAll()
                    is OnePointDetailDetailViewModel.UiEvent.DeepLink -> currentHandleDeepLink(content.appDeepLink)
                    is OnePointDetailDetailViewModel.UiEvent.ShowCustomizeArea -> Unit
                }
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle, so if the owner changes, the old lifecycle loses the observer before
    // the new one gains it; leaving composition also removes it.
    DisposableEffect(lifecycleOwner.lifecycle) {
        lifecycleOwner.lifecycle.addObserver(viewModel)
        LifecycleObserverRemover(lifecycleOwner.lifecycle, viewModel)
    }

    BottomNavigationLayout(trackingKey = TrackingKey.OnePointDetailKey) {
        // Prev shows only after the first page and next only before the last. With three
        // parameters, page 0 hides prev and page 2 hides next. An empty list hides both, because
        // currentPage < -1 is false.
        Scaffold(
            topBar = {
                // Prev and next stay within the list; close asks the view model, which asks the
                // screen to finish.
                TopBarWithNavigation(
                    title = { DetailText() },
                    onClickClose = { dispatch(OnePointDetailDetailViewModel.ViewEvent.RequestRefresh) },
                    onClickPrev = { dispatch(OnePointDetailDetailViewModel.ViewEvent.PreviousPage) },
                    onClickNext = { dispatch(OnePointDetailDetailViewModel.ViewEvent.NextPage) },
                    showLeading = uiState.currentPage > 0,
                    showTrailing = uiState.currentPage < uiState.parameters.size - 1,
                )
            },
        ) { contentPadding ->
            OnePointDetailDetailPager(
                state = uiState,
                modifier = Modifier.padding(contentPadding),
                navigateToCustomizeArea = navigateToCustomizeArea,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                showError = showError,
            )
        }
    }
}

@Composable
fun OnePointDetailDetailPager(
    state: OnePointDetailDetailViewModel.State,
    modifier: Modifier,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
) {
    Box(modifier = modifier) {
        // initialPage applies only when the pager state is first created; later page changes
        // arrive through the effect below.
        val pagerState = rememberPagerState(
            initialPage = state.currentPage,
            pageCount = { state.parameters.size },
        )

        // Restarts whenever currentPage changes, cancelling any scroll that is still running.
        LaunchedEffect(state.currentPage) {
            pagerState.animateScrollToPage(state.currentPage)
        }

        // Pages are keyed by the eDetailId value, and lazy layouts require these keys to be unique
        // within the list.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { index: Int -> state.parameters[index].eDetailId.value },
        ) { page ->
            // Only the page shown builds its detail.
            if (state.currentPage == page) {
                // When currentPage changes, the new page builds at once and the old page goes
                // blank while the animated scroll runs.
                OnePointDetailDetail(
                    detailParameter = state.parameters[page],
                    projectPerformanceParameter = state.projectPerformanceParameter,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    showError = showError,
                )
            }
        }
    }
}
