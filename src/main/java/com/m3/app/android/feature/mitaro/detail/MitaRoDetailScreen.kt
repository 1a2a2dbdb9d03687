/*
 * Connects the detail view model to Compose. MitaRoDetailScreen reads state, forwards the view
 * model's one-off effects to the activity callbacks, and ties the view model to the lifecycle
 * while composed. It then renders the content inside the bottom navigation layout, with dispatch
 * as the selection callback. MitaRoDetailPager shows one page per article id and follows
 * state.currentPage rather than user swipes.
 */
package com.m3.app.android.feature.mitaro.detail

import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import app.tracking.keys.TrackingKey

@Composable
internal fun MitaRoDetailScreen(
    viewModel: MitaRoDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    openShare: (String) -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (MitaRoArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    showError: (Throwable) -> Unit,
    showWebView: (Uri) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state updates are not consumed in
    // the background.
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model, so the bound dispatch reference stays the same object across
    // recompositions. It is only rebuilt if a different view model instance arrives.
    val dispatch = remember(viewModel) { viewModel::dispatch }
    val state = stateHolder.value
    val effectFlow = viewModel.effects
    // Keyed on the flow instance, so effect collection keeps running across recompositions. It
    // restarts only if the flow object changes and is cancelled when the screen leaves
    // composition.
    LaunchedEffect(effectFlow) {
        CollectMitaRoDetailEvents(
            effectFlow = effectFlow,
            handleDeepLink = handleDeepLink,
            finishActivity = finishActivity,
            finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
            showError = showError,
            showWebView = showWebView,
        )
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model follows the screen's lifecycle while it is shown.
    DisposableEffect(lifecycle) {
        // Adding an observer to a lifecycle that is already started replays the missed callbacks,
        // so the view model still sees its create and start events.
        lifecycle.addObserver(viewModel)
        onDispose {
            // If the lifecycle owner changes, the key change removes the observer from the old
            // lifecycle before it is added to the new one.
            lifecycle.removeObserver(viewModel)
        }
    }
    BottomNavigationLayout(
        trackingKey = TrackingKey.MitaRoDetail,
    ) {
        // MitaRoScaffoldContent returns a function of PaddingValues. It is invoked at once with
        // empty padding, because the bottom navigation layout is not passing any insets down here.
        // openShare is wired in as the link callback.
        MitaRoScaffoldContent(
            state = state,
            onSelect = dispatch,
            onLinkClick = openShare,
            onCustomizeClick = navigateToCustomizeArea,
            onArticleClick = navigateToDetail,
            onViewClick = onFullScreenVideoViewUpdated,
            webViewProvider = shouldOverrideUrlLoadingHandlerFactory,
            onError = showError,
        )(PaddingValues())
    }
}

/**
 * Each page is keyed by its article id, so page content follows the article rather than its index.
 * The ids must therefore be unique, and an empty list gives zero pages.
 */
@Composable
internal fun MitaRoDetailPager(
    state: MitaRoDetailViewModel.State,
    onLinkClick: (String) -> Unit,
    onCustomizeClick: (HasDetailUrl) -> Unit,
    onArticleClick: (MitaRoArticleId) -> Unit,
    onViewClick: (View?) -> Unit,
    webViewProvider: () -> UrlLoadingHandler,
    onError: (AppException) -> Unit,
    modifier: Modifier,
) {
    // initialPage only applies when the pager state is first created. Later page moves come from
    // the effect below.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.articleIdList.size },
    )

    // Restarts on every currentPage change, cancelling any scroll still running for the previous
    // value.
    LaunchedEffect(state.currentPage) {
        scrollToCurrentPage(
            pagerState = pagerState,
            state = state,
        )
    }

    Box(modifier = modifier) {
        // Pages are switched only through the state, not by swiping.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { state.articleIdList[it] },
        ) {
            // The factory returns a PagerScope extension. It is invoked with the pager's scope and
            // the page index it receives.
            PagerPageContentImpl(
                state,
                onLinkClick,
                onCustomizeClick,
                onArticleClick,
                onViewClick,
                webViewProvider,
                onError,
            )(this, it)
        }
    }
}
