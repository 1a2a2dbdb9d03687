/*
 * Builds the message detail screen. It collects state and one-off effects from the view model,
 * turns each effect into a caller-supplied navigation or finish callback, and registers the view
 * model as a lifecycle observer while the composition lives. A separate pager composable shows one
 * page per detail parameter and moves between pages only when the state's current page changes,
 * because swiping is turned off.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.util.collectEvent
import app.tracking.keys.TrackingKey

@Composable
fun DorranexDetailPager(
    state: DorranexMessageDetailContract.DorranexMessageDetailState,
    modifier: Modifier,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    showError: (Throwable) -> Unit
) {
    // The initial page is read only when the pager state is first remembered, and later page
    // changes arrive through the effect below. The page count lambda rereads parameters each time,
    // so an empty list gives zero pages.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.parameters.size },
    )

    // Keyed on currentPage, so each new value restarts the effect and cancels any unfinished
    // scroll; going from 0 to 1 animates one page to the right.
    LaunchedEffect(state.currentPage) {
        // Follow the page selected in the state
        pagerState.animateScrollToPage(state.currentPage)
    }

    Box(modifier) {
        // Pages are keyed by each parameter's hash code, so a page keeps its remembered content
        // while its parameter is unchanged, even if the list around it changes.
        HorizontalPager(
            state = pagerState,
            userScrollEnabled = false,
            key = { index -> state.parameters[index].hashCode() },
        ) { page ->
            DorranexMessageDetailPagerPage(
                page = page,
                state = state,
                shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToMrMessageList = navigateToMrMessageList,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                showError = showError
            )
        }
    }
}

@Composable
fun DorranexMessageDetailScreen(
    viewModel: DorranexMessageDetailViewModelImpl,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToMrMessageList: (DorranexListItem.MrProfile) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> UrlLoadingHandler,
    showError: (Throwable) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = viewModel::dispatch
    // Keyed on the effects stream, so collection runs while this screen is composed and restarts
    // only if the view model exposes a different stream; the when covers all four effect types.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collectEvent { effect ->
            when (effect) {
                is DorranexMessageDetailContract.DorranexMessageDetailEffect.DeepLink -> handleDeepLink(effect.appDeepLink)
                DorranexMessageDetailContract.DorranexMessageDetailEffect.Finish -> finishActivity()
                DorranexMessageDetailContract.DorranexMessageDetailEffect.FinishAll -> finishAllActivitiesExceptMain()
                is DorranexMessageDetailContract.DorranexMessageDetailEffect.ShowCustomizeArea ->
                    navigateToCustomizeArea(effect.customizeAreaNavigatable)
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The contract extends DefaultLifecycleObserver, so the view model itself is added as the
    // observer. Removing it on dispose, or when the lifecycle owner changes, stops it from
    // receiving callbacks after the screen leaves.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    BottomNavigationLayout(TrackingKey.DorranexMessageDetail) {
        DorranexMessageDetailScaffold(
                state = state,
                dispatch = dispatch,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToMrMessageList = navigateToMrMessageList,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
                showError = showError,
        )
    }
}
