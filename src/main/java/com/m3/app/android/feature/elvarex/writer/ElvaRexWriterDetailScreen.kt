/*
 * Renders the writer detail screen by collecting the view model's state with lifecycle awareness
 * and turning its one-shot effects into the navigation callbacks passed in. It registers the view
 * model as an observer of the hosting lifecycle for as long as the screen is composed, then lays
 * out a scaffold inside the bottom-navigation wrapper. ElvaRexDetailPager shows one page per
 * writer id, and only state.currentPage moves it, because user swiping is turned off.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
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
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.util.collectEvent
import app.tracking.keys.TrackingKey

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ElvaRexDetailPager(
    state: ElvaRexWriterDetailViewModel.State,
    modifier: Modifier,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    showError: (AppException) -> Unit,
) {
    // The page count is read through a lambda, so it follows the current size of writerIdList;
    // initialPage is used only when the pager state is first remembered.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.writerIdList.size }
    )

    // Since swiping is disabled, this is how the pager changes page. It reruns only when
    // currentPage changes, so going from 0 to 2 jumps straight to page 2 with no animation.
    LaunchedEffect(key1 = state.currentPage) {
        pagerState.scrollToPage(state.currentPage)
    }

    Box(
        modifier = modifier,
    ) {
        // Keying pages by writer id keeps each page's state tied to its writer when the list
        // changes. Pager keys must be unique, so the list must hold no duplicate ids.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { page -> state.writerIdList[page] },
        ) { page ->
            ElvaRexWriterDetailPagerContent(
                state = state,
                onItemSelected = navigateToCustomizeArea,
                onArticleClick = navigateToDetail,
                onError = showError,
            )(page)
        }
    }
}

@Composable
fun ElvaRexWriterDetailScreen(
    viewModel: ElvaRexWriterDetailViewModel,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    showError: (AppException) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val onEvent = viewModel::dispatch
    val effectFlow = viewModel.effects

    // Handles each effect once; already consumed events are skipped.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ElvaRexWriterDetailViewModel.UiEffect.DeepLink -> handleDeepLink(effect.appDeepLink)
                ElvaRexWriterDetailViewModel.UiEffect.Finish -> finishActivity()
                ElvaRexWriterDetailViewModel.UiEffect.FinishAll -> finishAllActivitiesExceptMain()
            }
        }
    }

    // Let the view model observe the screen's lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner changes, the observer is removed from the old lifecycle
    // before it is added to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    BottomNavigationLayout(trackingKey = TrackingKey.ElvaRex) {
        Scaffold(
            topBar = {
                ElvaRexWriterDetailBottomBar(
                    state = state,
                    onPageChange = onEvent
                )()
            }
        ) { scaffoldPadding ->
            ElvaRexWriterDetailScaffoldContent(
                state = state,
                onItemSelected = navigateToCustomizeArea,
                onArticleClick = navigateToDetail,
                onError = showError
            )(scaffoldPadding)
        }
    }
}
