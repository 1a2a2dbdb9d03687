/*
 * Builds the pharmacist column detail screen: a bottom-navigation layout holding a scaffold whose
 * app bar steps between articles and whose body pages through them. State flows from the view
 * model into the app bar and pager, while button taps go back to the view model as actions through
 * dispatch. One-shot effects from the view model are collected while the composable stays in
 * composition and are routed to the host's callbacks. The view model also observes the screen's
 * lifecycle while the composable is shown.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import android.net.Uri
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.feature.common.compose.component.PrevNextAppBar
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import com.m3.app.android.feature.pharmacist_column.detail.MitaRoDetailViewModel.MitaRoDetailAction
import com.m3.app.android.feature.pharmacist_column.detail.MitaRoDetailViewModel.MitaRoDetailState
import kotlinx.coroutines.flow.filterNot
import navigation.AppBottomNavigation

@Composable
fun MitaRoDetailScreen(
    viewModel: MitaRoDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    openShare: (String) -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    navigateToDetail: (MitaRoArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
    showError: (AppException) -> Unit,
    showWebView: (Uri) -> Unit,
) {
    // Collected with the lifecycle, so state is gathered only while the lifecycle is at least
    // started; each read of uiState below recomposes when it changes.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = viewModel::dispatch
    val effectFlow = viewModel.effectFlow
    // Keyed on the flow, so collection restarts only if the view model hands out a different flow
    // object; leaving composition cancels it.
    LaunchedEffect(effectFlow) {
        // Events already handled are skipped; the collector marks each one as handled.
        effectFlow
            .filterNot { it.handled }
            .collect(
                EventCollector(
                    handleDeepLink = handleDeepLink,
                    finishActivity = finishActivity,
                    finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
                    showError = showError,
                    showWebView = showWebView,
                )
            )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // Adds the view model as a lifecycle observer and removes it on dispose or when the lifecycle
    // object changes, so it never stays attached to an old lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // The app bar arrows follow the current page: with three articles on page 2, hasPrev is true
    // and hasNext is false since 2 < 2 fails; with no articles on page 0, both are false.
    BottomNavigationLayout(
        selectedItem = AppBottomNavigation.Eop,
    ) { padding ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                PrevNextAppBar(
                    title = {
                        Text(text = stringResource(R.string.pharmacist_column_detail_title))
                    },
                    hasPrev = uiState.currentPage > 0,
                    hasNext = uiState.currentPage < uiState.articles.size - 1,
                    onPrevClick = { dispatch(MitaRoDetailAction.PreviousArticle) },
                    onNextClick = { dispatch(MitaRoDetailAction.NextArticle) },
                    onShareClick = { dispatch(MitaRoDetailAction.Share) },
                )
            },
        ) { innerPadding ->
            MitaRoDetailPager(
                state = uiState,
                openShare = openShare,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToDetail = navigateToDetail,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                showError = showError,
                modifier = Modifier.padding(innerPadding),
            )
        }
    }
}

/**
 * Shows the article at the state's current page inside a vertical pager that only the state moves.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MitaRoDetailPager(
    state: MitaRoDetailState,
    openShare: (String) -> Unit,
    navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    navigateToDetail: (MitaRoArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
    showError: (AppException) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The count lambda is read again on each use, so adding or removing articles changes the page
    // count without recreating the pager state.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.articles.size }
    )
    // rememberPagerState uses initialPage only once, so this effect jumps the pager, without
    // animation, to each new current page.
    LaunchedEffect(state.currentPage) {
        pagerState.scrollToPage(state.currentPage)
    }

    // Each page is keyed by its article entry, so entries must be distinct, because lazy layouts
    // reject duplicate keys.
    Box(modifier = modifier) {
        // Pages are changed only through the state's current page, not by swiping.
        VerticalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { state.articles[it] },
        ) { page ->
            if (state.currentPage == page) {
                // Only the page matching the current page composes an article, and other pages
                // stay empty, so at most one article is built at a time even when the pager lays
                // out neighbouring pages.
                MitaRoArticle(
                    article = state.articles[page].article,
                    openShare = openShare,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                    showError = showError,
                )
            }
        }
    }
}
