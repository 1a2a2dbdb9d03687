package com.m3.app.android.feature.onepointdetail.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.feature.common.ext.getActivity
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * Each detail gets its own view model keyed by eDetailId, so several details hosted by one
 * activity do not share state. The cast throws if the context does not resolve to a
 * ComponentActivity.
 */
@Composable
fun OnePointDetailDetail(
    detailParameter: OnePointDetailDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: OnePointDetailViewModel = viewModel(
        key = detailParameter.eDetailId.toString(),
        extras = (LocalContext.current.getActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback<OnePointDetailViewModel.Factory> { factory ->
                factory.create(detailParameter, projectPerformanceParameter)
            },
    ),
) {
    // Read once per composition so the observer below is moved when the lifecycle owner changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val (state, effectFlow, onEvent) = use(viewModel)
    // Keeps the collector below calling the latest navigation callback without restarting
    // collection when the caller passes a new lambda.
    val navigateToCustomizeAreaUpdated by rememberUpdatedState(navigateToCustomizeArea)
    // Effects are collected only while this composable is in composition; collection restarts only
    // if the flow instance changes.
    LaunchedEffect(effectFlow) {
        effectFlow.collect { effect ->
            when (effect) {
                is OnePointDetailViewModel.Effect.ShowError -> showError(effect.error)
                is OnePointDetailViewModel.Effect.NavigateToCustomizeArea -> navigateToCustomizeAreaUpdated(effect.customizeArea)
            }
        }
    }
    // The view model follows the screen's lifecycle while it is shown.
    DisposableEffect(lifecycle) {
        // Removing in onDispose keeps the view model from being registered twice, or outliving the
        // screen, when the lifecycle key changes.
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    // Callbacks are remembered per onEvent so the banner does not recompose just because new
    // lambdas were created.
    ShowUnreadZeroBanner(
        banner = state.customizeArea,
        event = state.unreadZeroBannerStatus,
        isDetailShow = state.item != null,
        onClickClaim = remember(onEvent) { { banner -> onEvent(OnePointDetailViewModel.Event.UnreadZeroBannerClickClaim(banner)) } },
        onAppearBanner = remember(onEvent) { { banner -> onEvent(OnePointDetailViewModel.Event.UnreadZeroBannerAppear(banner)) } },
        onSnackBarAppear = remember(onEvent) { { banner -> onEvent(OnePointDetailViewModel.Event.UnreadZeroSnackBarAppear(banner)) } },
        onClickBanner = remember(onEvent) { { banner -> onEvent(OnePointDetailViewModel.Event.UnreadZeroBannerClick(banner)) } },
        onDismissSnackBar = remember(onEvent) { { onEvent(OnePointDetailViewModel.Event.UnreadZeroSnackBarClose) } },
        modifier = Modifier.fillMaxSize()
    ) {
        // The detail content is drawn inside the banner host, which can overlay it.
        OnePointDetailScreenContent(
            state = state,
            projectPerformanceParameter = projectPerformanceParameter,
            onEvent = onEvent,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated
        )
    }
}
