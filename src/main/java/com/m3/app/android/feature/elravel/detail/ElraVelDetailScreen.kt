/*
 * Shows the detail screen and connects it to its view model. The screen collects the view model's
 * UI state and its queue of pending events, handles the head of that queue by finishing the
 * activity or opening a deep link, and passes the rest down to a stateless content composable. The
 * content puts a top bar of pager controls and the pager inside the bottom-navigation layout, and
 * passes each callback through unchanged. Queue handling depends on calling removeEvent after each
 * event, so that the next queued event becomes the head on a later recomposition.
 */
package com.m3.app.android.feature.elravel.detail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import app.tracking.keys.TrackingKey

/**
 * Keeps no state of its own, so the screen below, or any other caller, fully drives it through the
 * UI state and callbacks.
 */
@Composable
fun ElraVelDetailContent(
    uiState: ElraVelDetailUiState,
    onClickArrowDown: () -> Unit,
    onClickArrowUp: () -> Unit,
    onClickClose: () -> Unit,
    openShare: (String) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    showError: (Exception) -> Unit,
    onFullScreenVideoViewUpdated: (View) -> Unit,
) {
    BottomNavigationLayout(
        trackingKey = TrackingKey.ElraVelDetail,
    ) {
        Scaffold(
            topBar = {
                ElraVelDetailPagerControls(
                    onBack = onClickArrowDown,
                    onNext = onClickArrowUp,
                    onPrevious = onClickClose,
                    uiState = uiState,
                )
            },
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
            // The Box applies the Scaffold's inner padding, so the pager is laid out below the top
            // bar and not behind it.
            ElraVelDetailPager(
                uiState = uiState,
                onTextClick = openShare,
                onItemClick = navigateToCustomizeArea,
                onViewClick = onFullScreenVideoViewUpdated,
                onErrorClick = showError,
            )
            }
        }
    }
}

@Composable
fun ElraVelDetailScreen(
    finishActivity: () -> Unit,
    navigateToDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    openShare: (String) -> Unit,
    onFullScreenVideoViewUpdated: (View) -> Unit,
    showError: (Exception) -> Unit,
    viewModel: ElraVelDetailViewModel,
) {
    // Collection stops while the lifecycle is below STARTED, so no queued event is handled while
    // the screen is not visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pendingEvents by viewModel.events.collectAsStateWithLifecycle()
    // These wrappers let the long-lived event effect and the content call the newest callbacks
    // from the caller without being restarted when those callbacks change.
    val updatedFinishActivity by rememberUpdatedState(finishActivity)
    val updatedNavigateToDeepLink by rememberUpdatedState(navigateToDeepLink)
    val updatedOpenShare by rememberUpdatedState(openShare)
    val updatedNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val updatedOnFullScreenVideoViewUpdated by rememberUpdatedState(onFullScreenVideoViewUpdated)
    val updatedShowError by rememberUpdatedState(showError)

    // Handle ViewModel`s events
    pendingEvents.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.label) { event ->
            when (event) {
                is ElraVelDetailEvent.HrefClick -> {
                    updatedFinishActivity()
                    // If the handled event is not removed, it stays at the head and the events
                    // queued behind it are never reached.
                    viewModel.removeEvent(event)
                }

                is ElraVelDetailEvent.DeepLink -> {
                    updatedNavigateToDeepLink(event.appDeepLink)
                    viewModel.removeEvent(event)
                }
            }
        }
    }

    // Remove the view model's lifecycle observer when the effect is disposed
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Because this is keyed on the lifecycle, a new lifecycle owner first disposes the old
    // remover, which takes the view model off the old lifecycle.
    DisposableEffect(lifecycle) {
        LifecycleObserverRemover(
            lifecycle = lifecycle,
            viewModel = viewModel,
        )
    }
    ElraVelDetailContent(
        uiState = uiState,
        onClickArrowDown = viewModel::onClickArrowDown,
        onClickArrowUp = viewModel::onClickArrowUp,
        onClickClose = viewModel::onClickClose,
        openShare = updatedOpenShare,
        navigateToCustomizeArea = updatedNavigateToCustomizeArea,
        showError = updatedShowError,
        onFullScreenVideoViewUpdated = updatedOnFullScreenVideoViewUpdated,
    )
}
