/*
 * Renders the lifestyle detail screen on top of a view model that owns all state.
 * LifestyleDetailScreen collects the state and the effects, registers the view model as a
 * lifecycle observer while it is composed, and places a top bar and LifestyleDetailPager inside
 * the bottom navigation layout. Top bar clicks dispatch actions to the view model, which produces
 * new state. The pager moves only when state.currentPage changes, not on swipes, and each effect
 * is passed to one of the navigation callbacks the caller supplies.
 */
package com.m3.app.android.feature.lifestyle.detail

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
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout

/**
 * Shows one page per id in state.articleIdList, with the visible page driven only by
 * state.currentPage because user scrolling is off; every callback is handed unchanged to
 * LifestyleArticle.
 */
@Composable
fun LifestyleDetailPager(
    state: LifestyleDetailContract.State,
    modifier: Modifier,
    openShare: (shareText: String) -> Unit,
    openSns: (LifestyleSns) -> Unit,
    navigateToCustomizeArea: (customizeArea: HasDetailUrl) -> Unit,
    navigateToDetail: (articleId: LifestyleArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit
) {
    // initialPage only counts when the pager state is first created; later moves come from the
    // effect below. pageCount is a lambda, so a list growing from 0 to 5 ids gives 5 pages.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.articleIdList.size }
    )
    // Restarts whenever the state's current page changes, moving the pager to match the state.
    LaunchedEffect(state.currentPage) {
        // On first composition the pager already sits at initialPage, so this scroll has no
        // distance to cover.
        pagerState.animateScrollToPage(state.currentPage)
    }
    Box(modifier = modifier) {
        // Pages are keyed by article id rather than by index, so the ids in the list must be
        // distinct, since the pager needs unique keys.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { page -> state.articleIdList[page].value }
        ) { page ->
            // Only the currently selected page renders its article.
            if (state.currentPage == page) {
                // Every other page composes nothing, so a page change removes the old article from
                // composition and composes the new one.
                LifestyleArticle(
                    articleId = state.articleIdList[page].value,
                    openShare = openShare,
                    openSns = openSns,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    showError = showError,
                )
            }
        }
    }
}

/**
 * Turns view model state into UI and view model effects into calls on the caller's callbacks; it
 * holds no state of its own.
 */
@Composable
fun LifestyleDetailScreen(
    viewModel: LifestyleDetailViewModelImpl,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    openShare: (shareText: String) -> Unit,
    openSns: (LifestyleSns) -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (customizeArea: HasDetailUrl) -> Unit,
    navigateToDetail: (articleId: LifestyleArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit
) {
    // Collection only runs while the lifecycle is at least STARTED, so state updates are not
    // observed in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model so the click lambdas in the top bar keep the same dispatch
    // reference across recompositions.
    val dispatch = remember(viewModel) { viewModel::dispatch }
    // The effect collector below runs for a long time, so it calls these updated values to reach
    // the caller's latest lambdas without restarting.
    val currentFinishActivity by rememberUpdatedState(finishActivity)
    val currentFinishAll by rememberUpdatedState(finishAllActivitiesExceptMain)
    val currentHandleDeepLink by rememberUpdatedState(handleDeepLink)

    // Keyed on the effects stream so collection restarts only if the view model hands out a
    // different stream; each effect is acted on once.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { event ->
            if (event.handled) return@collect
            // The event is marked before it is acted on, so an event already seen by this
            // collector or an earlier one is skipped.
            event.handled = true
            when (val effect = event.content) {
                is LifestyleDetailContract.LifestyleDetailEffect.DeepLink -> currentHandleDeepLink(effect.appDeepLink)
                LifestyleDetailContract.LifestyleDetailEffect.ClosePageEffect -> currentFinishActivity()
                LifestyleDetailContract.LifestyleDetailEffect.RetryEffect -> currentFinishAll()
            }
        }
    }

    // The view model observes the lifecycle of the hosting owner while on screen
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle before it is added to the new one. Adding it replays the lifecycle events for
    // states already reached.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    BottomNavigationLayout(trackingKey = TrackingKey.M3comapp_18_1Key) {
        // The content padding is passed to the pager so the article is not drawn under the top
        // bar.
        Scaffold(
            topBar = {
                // Back is disabled on the first article, page 0; with an empty list lastIndex is
                // -1, so forward is disabled for any page.
                TopBarWithNavigation(
                    title = LifestyleDetailComposables.titleLambda,
                    onClickClose = { dispatch(LifestyleDetailContract.LifestyleDetailAction.PageChangeAction) },
                    onClickPrev = { dispatch(LifestyleDetailContract.LifestyleDetailAction.RefreshAction) },
                    onClickNext = { dispatch(LifestyleDetailContract.LifestyleDetailAction.LoadArticlesAction) },
                    showLeading = state.currentPage > 0,
                    showTrailing = state.currentPage < state.articleIdList.size - 1,
                )
            },
            content = { contentPadding ->
                LifestyleDetailPager(
                    state = state,
                    modifier = Modifier.padding(contentPadding),
                    openShare = openShare,
                    openSns = openSns,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    showError = showError
                )
            },
        )
    }
}
