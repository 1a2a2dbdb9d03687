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
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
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
    onFullScreenVideoViewUpdated: (View) -> Unit,
    showError: (AppException) -> Unit,
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Remembered per view model so the top bar gets a stable lambda and is not recomposed just
    // because this screen recomposed.
    val dispatch: (OnePointDetailDetailViewModel.Action) -> Unit = remember(viewModel) {
        { action ->
            viewModel.dispatch(action)
        }
    }

    // Collection restarts only when the effect flow instance changes, not on every state update.
    LaunchedEffect(viewModel.effect) {
        viewModel.effect.collect { effect ->
            // Events already consumed are skipped.
            if (!effect.handled) {
                when (val content = effect.content) {
                    OnePointDetailDetailViewModel.Effect.FinishActivity -> {
                        finishActivity()
                    }

                    OnePointDetailDetailViewModel.Effect.FinishAllActivitiesExceptMain -> {
                        finishAllActivitiesExceptMain()
                    }

                    is OnePointDetailDetailViewModel.Effect.DeepLink -> {
                        handleDeepLink(content.deepLinkDestination)
                    }

                    is OnePointDetailDetailViewModel.Effect.NavigateToCustomizeArea -> {
                        navigateToCustomizeArea(content.customizeArea)
                    }
                }
                // Marked only after the callback runs, so an effect whose callback throws stays
                // unhandled and can be acted on again when collected later.
                effect.handled = true
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle: if the owner changes, the observer is removed from the old lifecycle
    // before being added to the new one, so the view model is never registered twice.
    DisposableEffect(lifecycleOwner.lifecycle) {
        lifecycleOwner.lifecycle.addObserver(viewModel)
        LifecycleObserverRemover(lifecycleOwner.lifecycle, viewModel)
    }

    BottomNavigationLayout(trackingKey = TrackingKey.OnePointDetailKey) { contentPadding ->
        Scaffold(
            modifier = Modifier.padding(contentPadding),
            topBar = { PagerNavigationContent(uiState, dispatch) },
        ) {
            OnePointDetailScaffoldContent(
                state = uiState,
                navigateToCustomizeArea = navigateToCustomizeArea,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                showError = showError,
            )
        }
    }
}

@Composable
fun OnePointDetailDetailPager(
    state: OnePointDetailDetailViewModel.OnePointDetailState,
    modifier: Modifier,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View) -> Unit,
    showError: (AppException) -> Unit,
) {
    Box(modifier = modifier) {
        // Page count is read lazily through the lambda, so it follows the current page list; the
        // initial page is used only on first creation.
        val pagerState = rememberPagerState(
            initialPage = state.currentPage,
            pageCount = remember(state) { { state.pages.size } },
        )

        // The pager follows the state rather than the user: swiping is disabled, and each change
        // of the current page animates there.
        LaunchedEffect(state.currentPage) {
            pagerState.animateScrollToPage(state.currentPage)
        }

        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = remember(state) { { index: Int -> state.pages[index].id } },
            pageContent = {
                OnePointDetailPagerContent(
                    state = state,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    showError = showError,
                )
            },
        )
    }
}
