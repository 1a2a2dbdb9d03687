/*
 * Hosts the news detail screen. It reads the view model's state, turns each one-off effect into a
 * call to one of the navigation callbacks it was given, and registers the view model as a
 * lifecycle observer. State and dispatch are passed down into NewsDetailScaffold inside the bottom
 * navigation layout. NewsDetailPager shows one page per detail parameter and, because swiping is
 * disabled, changes page only when state.currentPage changes.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import app.tracking.keys.TrackingKey

@Composable
fun NewsDetailScreen(
    viewModel: NewsDetailViewModelImpl,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    openShare: (shareMessage: String) -> Unit,
    showCommunityAgreementConfirmation: (onAgree: () -> Unit, onDisagree: () -> Unit) -> Unit,
    showCommunityCommentList: (CommunityTopicId) -> Unit,
    showError: (AppException) -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // stops flowing in the background and the latest value arrives on return.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    val dispatch: (NewsDetailViewModel.Event) -> Unit = viewModel::dispatch
    // Keyed on the flow object, so collection starts once and restarts only if a different flow is
    // handed out; it is cancelled when the screen leaves composition.
    LaunchedEffect(effectFlow) {
        effectFlow.collect { event ->
            // Each effect is handled once, even if the flow hands it out again.
            if (event.handled) return@collect
            event.handled = true
            val effect = event.content
            // The when covers every subclass of the sealed Effect class, so a new effect type
            // needs a branch here.
            when (effect) {
                is NewsDetailViewModel.Effect.DeepLink -> handleDeepLink(effect.appDeepLink)
                NewsDetailViewModel.Effect.Finish -> finishActivity()
                NewsDetailViewModel.Effect.FinishAll -> finishAllActivitiesExceptMain()
                is NewsDetailViewModel.Effect.ShowError -> showError(effect.error)
            }
        }
    }
    // Forward the screen's lifecycle events to the view model
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner changes, the observer moves from the old lifecycle to
    // the new one, and it is removed when the screen leaves composition.
    DisposableEffect(lifecycle) {
        // addObserver replays the events up to the lifecycle's current state right away, so the
        // view model still gets onCreate and onStart when added late.
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    BottomNavigationLayout(
        trackingKey = TrackingKey.NewsDetail,
    ) {
        NewsDetailScaffold(
            state = uiState,
            dispatch = dispatch,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToDetail = navigateToDetail,
            navigateToWebView = navigateToWebView,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            openShare = openShare,
            showCommunityAgreementConfirmation = showCommunityAgreementConfirmation,
            showCommunityCommentList = showCommunityCommentList,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewsDetailPager(
    state: NewsDetailViewModel.State,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    openShare: (shareMessage: String) -> Unit,
    showCommunityAgreementConfirmation: (onAgree: () -> Unit, onDisagree: () -> Unit) -> Unit,
    showCommunityCommentList: (CommunityTopicId) -> Unit,
    modifier: Modifier,
) {
    // The page count lambda reads the list size on each call, so the pager tracks list changes;
    // initialPage is used only when the state is first remembered.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(initialPage = state.currentPage) {
        state.detailParameterList.size
    }
    // Restarted whenever currentPage changes; a new value during an animation cancels the running
    // scroll and animates from the current position.
    LaunchedEffect(state.currentPage) {
        pagerState.animateScrollToPage(page = state.currentPage)
    }
    Box(
        modifier = modifier,
    ) {
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { page -> state.detailParameterList[page] },
        ) { page ->
            NewsDetailPagerContent(
                page = page,
                state = state,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToDetail = navigateToDetail,
                navigateToWebView = navigateToWebView,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                openShare = openShare,
                showCommunityAgreementConfirmation = showCommunityAgreementConfirmation,
                showCommunityCommentList = showCommunityCommentList,
            )
        }
    }
}
