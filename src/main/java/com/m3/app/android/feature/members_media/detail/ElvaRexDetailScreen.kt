/*
 * Shows a list of ElvaRex items as a vertical pager, one article at a time. The view model's UI
 * state supplies the item list and the current page index. App bar buttons send Previous, Next and
 * Close actions back to the view model, and the pager follows the state's current page. One-shot
 * effects from the view model are passed to the navigation callbacks through ElvaRexEventCollector
 * while the screen is composed. The view model is registered as a lifecycle observer for as long
 * as the screen stays composed.
 */
package com.m3.app.android.feature.members_media.detail

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.compose.component.PrevNextAppBar
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import kotlinx.coroutines.flow.filter
import navigation.EopPage

@Composable
fun ElvaRexDetailScreen(
    viewModel: ElvaRexDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLink) -> Unit,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (contentId: ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (writerId: ElvaRexWriterId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (String) -> Unit,
    showError: (AppException) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
) {

    // By default this collects only while the lifecycle is at least STARTED, and each new state
    // value recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val dispatch: (ElvaRexDetailViewModel.Action) -> Unit = viewModel::dispatch

    val effects = viewModel.effects
    // Keyed on the effects flow instance, so collection restarts only if the view model exposes a
    // different flow, and it is cancelled when the screen leaves composition. The filter depends
    // on the collector marking each event handled, so an event that reaches it again is not acted
    // on twice.
    LaunchedEffect(effects) {
        effects
            // Events that were already handled are skipped.
            .filter { !it.handled }
            .collect(
                ElvaRexEventCollector(
                    onDeepLink = handleDeepLink,
                    finishActivity = finishActivity,
                    finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
                )
            )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner changes, the observer is removed from the old lifecycle
    // before being added to the new one, so the view model is never registered on two at once.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // The app bar bounds keep navigation inside the list. With 3 items and currentPage 2, Next is
    // disabled because 2 < 2 is false. With an empty list both buttons are disabled, since 0 > 0
    // and 0 < -1 are both false.
    BottomNavigationLayout(EopPage.ElvaRex) { padding ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                PrevNextAppBar(
                    { Text(text = stringResource(R.string.title_members_media_detail)) },
                    prevEnabled = state.currentPage > 0,
                    nextEnabled = state.currentPage < state.items.size - 1,
                    onPrevClick = { dispatch(ElvaRexDetailViewModel.Action.Previous) },
                    onNextClick = { dispatch(ElvaRexDetailViewModel.Action.Next) },
                    onCloseClick = { dispatch(ElvaRexDetailViewModel.Action.Close) },
                )
            },
        ) { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
            ) {
                // The weight lets the pager fill the column height left below the app bar.
                ElvaRexDetailPager(
                    state = state,
                    modifier = Modifier.weight(1f),
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    navigateToWriterDetail = navigateToWriterDetail,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    share = share,
                    showError = showError,
                    shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                )
            }
        }
    }

}

/**
 * The pager position is driven entirely by state.currentPage, not by gestures.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ElvaRexDetailPager(
    state: ElvaRexDetailViewModel.UiState,
    modifier: Modifier = Modifier,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (contentId: ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (writerId: ElvaRexWriterId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (String) -> Unit,
    showError: (AppException) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
) {

    // The pager state is remembered, so initialPage matters only when it is first created. Later
    // page changes arrive through the effect below.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.items.size },
    )

    LaunchedEffect(
        key1 = state.currentPage,
    ) {
        // Runs once for each change of currentPage and jumps without animation. For example, Next
        // from page 1 sets currentPage to 2, which scrolls to page 2.
        pagerState.scrollToPage(state.currentPage)
    }

    Box(
        modifier = modifier,
    ) {
        // Each item is used as its page key, so the items must be distinct, because pager keys
        // have to be unique.
        VerticalPager(
            state = pagerState,
            // Pages change only through the app bar actions.
            userScrollEnabled = false,
            key = { state.items[it] },
        ) { page ->
            // Only the current page composes its article.
            if (state.currentPage == page) {
                // Other pages stay empty, so only one article is composed at a time, and moving
                // away removes the previous article from composition.
                ElvaRexArticle(
                    contentId = state.items[page].articleId(),
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    navigateToWriterDetail = navigateToWriterDetail,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    share = share,
                    showError = showError,
                    shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                )
            }
        }
    }

}
