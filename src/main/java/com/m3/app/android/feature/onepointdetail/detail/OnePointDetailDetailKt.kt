/*
 * Hosts one detail page and links it to its view model. It collects the view model's state and its
 * one-shot effects, and registers the view model as an observer of the lifecycle. It shows a
 * spinner until an item arrives. After that it shows an article view whose header and
 * customize-area slots send user actions back to the view model as events.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.appear.appear
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.feature.common.ext.appendPerformanceParameters
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import webcontent.ArticleViewContent
import webcontent.rememberArticleState

/**
 * Each detail gets its own view model keyed by eDetailId, so several details hosted by one
 * activity do not share state. The cast throws if the context does not resolve to a
 * ComponentActivity. The detail's page (its address with the performance parameters) is shown
 * between the detail's header and its customize area.
 */
@Composable
internal fun OnePointDetailDetail(
    detailParameter: OnePointDetailDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: OnePointDetailViewModel = viewModel(
        key = detailParameter.eDetailId.value.toString(),
        extras = (LocalContext.current.findActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback<OnePointDetailViewModel.Factory> { factory ->
                factory.create(detailParameter, projectPerformanceParameter)
            },
    ),
) {
    // Read here so it can key the DisposableEffect below: if the lifecycle owner changes, the
    // observer moves to the new lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered per view model, so the lambdas below capture one stable reference across
    // recompositions until the view model itself changes.
    val onEvent: (OnePointDetailViewModel.Event) -> Unit = remember(viewModel) { viewModel::dispatch }
    // These wrappers let the long-running effect call the caller's latest callbacks without
    // restarting collection each time new lambdas are passed in.
    val navigateToCustomizeAreaUpdated by rememberUpdatedState(navigateToCustomizeArea)
    val showErrorUpdated by rememberUpdatedState(showError)
    // Keyed on the effects flow, so collection restarts only when the view model, and with it the
    // flow, is replaced.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { event ->
            if (event.handled) return@collect
            // The flag is set before dispatch, so any later collection that sees this event
            // ignores it and the effect runs at most once.
            event.handled = true
            // Error effects go to the error callback, and ShowCustomizeArea effects go to
            // navigation; both use the latest callback captured above.
            when (val effect = event.content) {
                is OnePointDetailViewModel.Effect.Error -> showErrorUpdated(effect.error)
                is OnePointDetailViewModel.Effect.ShowCustomizeArea -> navigateToCustomizeAreaUpdated(effect.customizeAreaNavigatable)
            }
        }
    }
    // The view model receives lifecycle callbacks only while this composable is in the
    // composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        // Removing the observer on dispose stops a view model that outlives this screen from
        // receiving callbacks for a lifecycle it no longer shows.
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    val item = state.item
    // Nothing below runs while the item is null, so the article state is not remembered during
    // loading.
    if (item == null) {
        // Loading indicator until the detail is available.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
        return
    }
    // The page address is built only once an item exists, from its detail URL plus the project's
    // performance parameters.
    val articleState = rememberArticleState(item.detailUrl.appendPerformanceParameters(projectPerformanceParameter))
    // Both slots read state inside their lambdas, so banner, read status and customize area follow
    // the latest state. The Appear event is attached to the whole article view.
    ArticleViewContent(
        state = articleState,
        itemContent = {
            renderDetailItem(
                item = item,
                enqueteBanner = state.enqueteBanner,
                readStatus = state.readStatus,
                onAppearEnqueteBanner = { onEvent(OnePointDetailViewModel.Event.AppearEnqueteBanner(it)) },
                onClickEnqueteBanner = { onEvent(OnePointDetailViewModel.Event.ClickEnqueteBanner(it)) },
            )
        },
        customizeAreaContent = {
            CustomizeAreaItem(
                modifier = Modifier.fillMaxWidth(),
                customizeArea = state.customizeArea,
                onAppearCustomizeArea = { onEvent(OnePointDetailViewModel.Event.AppearCustomizeArea(it)) },
                onClickCustomizeArea = { onEvent(OnePointDetailViewModel.Event.ClickCustomizeArea(it)) },
            )
        },
        modifier = Modifier.fillMaxSize().appear { onEvent(OnePointDetailViewModel.Event.Appear) },
        trackingService = M3Service.ONE_POINT_DETAIL,
        onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
    )
}
