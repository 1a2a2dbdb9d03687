/*
 * Builds the message-detail screen. The top composable collects the view model's state and emitted
 * actions, maps each action to one navigation callback, ties the view model to the current
 * lifecycle, and passes state and dispatch to the scaffold content inside the bottom navigation
 * layout. The pager shows one page per detail parameter and moves only when state.currentPage
 * changes.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.foundation.ExperimentalFoundationApi
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.util.collectEvent
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailAction
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailContract.ObrivioMessageDetailState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ObrivioDetailPager(
    state: ObrivioMessageDetailState,
    modifier: Modifier,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Throwable) -> Unit,
) {
    // initialPage is used only on first composition; later page changes come from the effect
    // below. The count lambda reads the latest list, so the page count follows state updates.
    val pagerState: PagerState = rememberPagerState(initialPage = state.currentPage) {
        state.detailParameterList.size
    }
    // Relaunched for each new currentPage and jumps without animation; going from 0 to 2 lands
    // directly on page 2.
    LaunchedEffect(state.currentPage) {
        pagerState.scrollToPage(state.currentPage)
    }
    Box(
        modifier = modifier
    ) {
        // With user scrolling off, the only way to change page is a new state.currentPage.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { index -> state.detailParameterList[index].hashCode() }
        ) { page ->
            // Every page gets the whole state, and composes its message only when it is the
            // current page.
            MessageDetailPagerContent(
                page = page,
                state = state,
                navigateToCustomizeArea = navigateToCustomizeArea,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                showError = showError
            )
        }
    }
}

@Composable
fun ObrivioMessageDetailScreen(
    viewModel: ObrivioMessageDetailViewModelImpl,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Throwable) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns.
    val state: ObrivioMessageDetailState by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    // Passed as onNavigate, so actions from the content go back into the view model.
    val dispatch = viewModel::dispatch

    // Keyed on the flow, so collection starts once and restarts only if a different flow object is
    // given.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ObrivioMessageDetailAction.Dismiss -> finishActivity()
                is ObrivioMessageDetailAction.DeepLink -> handleDeepLink(effect.appDeepLink)
                is ObrivioMessageDetailAction.ShowCustomizeArea -> navigateToCustomizeArea(effect.ca)
                is ObrivioMessageDetailAction.Back -> finishAllActivitiesExceptMain()
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model follows the screen's lifecycle while it is shown
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        // Runs when the screen leaves composition or the lifecycle changes, so an old lifecycle
        // stops calling the view model.
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    // TrackingKey.ObrivioMessageDetail identifies this screen to the bottom navigation layout.
    BottomNavigationLayout(TrackingKey.ObrivioMessageDetail) {
        MessageDetailScaffoldContent(
            state = state,
            onNavigate = dispatch,
            navigateToCustomizeArea = navigateToCustomizeArea,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            showError = showError
        )
    }
}
