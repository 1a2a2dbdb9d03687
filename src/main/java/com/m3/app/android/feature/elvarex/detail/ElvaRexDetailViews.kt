/*
 * Compose entry points for the member-only article detail screen. ElvaRexDetailScreen collects the
 * view model's state with lifecycle awareness and hands its one-off effects to the navigation
 * callbacks through collectEffects. It also registers the view model as an observer of the current
 * lifecycle while the composable stays in composition, then renders ElvaRexDetailScaffold inside
 * the bottom navigation layout. ElvaRexDetailPager shows one page per article ID, moves between
 * pages only when state.currentPage changes and not by swiping, and builds each page body with
 * ElvaRexDetailPagerContent.
 */
package com.m3.app.android.feature.elvarex.detail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * 会員限定記事詳細画面のViews
 */

/**
 * ページャー
 */
@Composable
internal fun ElvaRexDetailPager(
    state: ElvaRexDetailViewModel.State,
    modifier: Modifier,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (ElvaRexWriterId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (String) -> Unit,
    showError: (AppException) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
) {
    // initialPage only applies when the pager state is first created, and later page changes go
    // through the effect below. pageCount is a lambda, so it is read again on access and follows
    // changes in the size of articleIdList.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.articleIdList.size }
    )
    // Because the effect is keyed on currentPage, it restarts on each change and cancels any
    // scroll still running for an earlier value.
    LaunchedEffect(state.currentPage) {
        scrollToCurrentPage(pagerState, state)
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // With user scrolling disabled, the page changes only through state.currentPage. Pages are
        // keyed by article ID value, which keeps each page tied to its article if the list is
        // reordered; keys must be unique, so articleIdList must not hold the same ID twice.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { page -> state.articleIdList[page].value }
        ) { page ->
            ElvaRexDetailPagerContent(
                uiState = state,
                onCustomizeAreaSelected = navigateToCustomizeArea,
                onArticleClick = navigateToDetail,
                onWriterClick = navigateToWriterDetail,
                onViewClick = onFullScreenVideoViewUpdated,
                onUrlClick = share,
                onError = showError,
                webViewProvider = shouldOverrideUrlLoadingHandlerFactory
            )(page)
        }
    }
}

/**
 * 会員限定記事詳細画面
 */
@Composable
fun ElvaRexDetailScreen(
    viewModel: ElvaRexDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (ElvaRexWriterId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (String) -> Unit,
    showError: (AppException) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
) {
    // UI State
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val uiEffects = viewModel.effects
    // The method reference is the single entry point the scaffold uses to send user actions to the
    // view model.
    val onAction = viewModel::dispatch

    // Because the effect is keyed on the flow object, collection starts once and restarts only if
    // the view model exposes a different flow instance.
    LaunchedEffect(uiEffects) {
        collectEffects(
            effectFlow = uiEffects,
            handleDeepLink = handleDeepLink,
            finishActivity = finishActivity,
            finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
        )
    }

    val currentLifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so if the owner changes, the observer is removed from the old
    // lifecycle before being added to the new one. Removing it on dispose stops lifecycle
    // callbacks from reaching the view model after the screen leaves composition.
    DisposableEffect(currentLifecycle) {
        currentLifecycle.addObserver(viewModel)
        onDispose {
            currentLifecycle.removeObserver(viewModel)
        }
    }

    BottomNavigationLayout(trackingKey = TrackingKey.ElvaRexDetail) {
        // The scaffold call returns a function that takes content padding, and an empty
        // PaddingValues passes no extra inset from here.
        ElvaRexDetailScaffold(
            uiState = uiState,
            onAction = onAction,
            onCustomizeAreaSelected = navigateToCustomizeArea,
            onArticleClick = navigateToDetail,
            onWriterClick = navigateToWriterDetail,
            onViewClick = onFullScreenVideoViewUpdated,
            onUrlClick = share,
            onError = showError,
            webViewProvider = shouldOverrideUrlLoadingHandlerFactory
        )(PaddingValues())
    }
}
