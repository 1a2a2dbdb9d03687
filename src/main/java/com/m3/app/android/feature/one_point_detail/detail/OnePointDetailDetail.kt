/*
 * Renders the detail screen for one point detail. State comes from a view model keyed by the
 * e-detail id, and a spinner shows until an item arrives. Once loaded, it shows the article with a
 * read-status header, a customize-area footer and an optional unread-zero banner. Taps and
 * appearances go back to the view model as UiEvent values, and its UiEffect values turn into the
 * error and navigation callbacks. The private helper builds the view model from the activity's
 * creation extras, so its Hilt factory receives both parameters.
 */
package com.m3.app.android.feature.one_point_detail.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailEDetailId
import com.m3.app.android.feature.common.compose.component.ArticleView
import com.m3.app.android.feature.common.compose.component.UnreadMessageZeroBanner
import com.m3.app.android.feature.common.compose.component.rememberArticleViewState
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.common.ext.withProjectPerformanceParameter
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * Obtains the Hilt view model for the given detail, keyed by its e-detail id so that
 * each detail gets its own instance.
 */
@Composable
private inline fun onePointDetailViewModel(
    detailParameter: OnePointDetailDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
): OnePointDetailViewModel = viewModel(
    key = OnePointDetailEDetailId(detailParameter.pointId).string,
    extras = (LocalContext.current.findActivity() as ComponentActivity)
        .defaultViewModelCreationExtras
        .withCreationCallback<OnePointDetailViewModel.Factory> { factory ->
            factory.create(detailParameter, projectPerformanceParameter)
        },
)

/**
 * The viewModel default runs only when the caller passes none, so a caller can supply its own
 * instance and skip the keyed, factory-based creation.
 */
@Composable
public fun OnePointDetailDetail(
    detailParameter: OnePointDetailDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: OnePointDetailViewModel = onePointDetailViewModel(detailParameter, projectPerformanceParameter),
) {
    // Reading value here subscribes this composable to the state flow, so each new state
    // recomposes the screen; collection follows the lifecycle rather than running unconditionally.
    val state = viewModel.stateFlow.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effectFlow
    // Keyed on the flow object, so the collector restarts only when the view model exposes a
    // different flow, not on each recomposition.
    LaunchedEffect(effectFlow) {
        effectFlow.collect { effect ->
            if (effect.handled) return@collect
            when (val e = effect.value) {
                is OnePointDetailViewModel.UiEffect.ShowError -> {
                    showError(e.error)
                }
                is OnePointDetailViewModel.UiEffect.ShowCustomizeArea -> {
                    navigateToCustomizeArea(e.customizeAreaNavigatable)
                }
            }
            // Set only after the callback returns; if the callback throws, the effect stays
            // unhandled.
            effect.handled = true
        }
    }
    val item = state.item
    // A null item means the detail is still loading. The early return keeps the article state and
    // everything below from being created until an item exists.
    if (item == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                strokeWidth = 6.dp,
            )
        }
        return
    }
    // The article loads the item's URL after withProjectPerformanceParameter combines it with the
    // project performance parameter.
    val articleState = rememberArticleViewState(
        item.url.withProjectPerformanceParameter(projectPerformanceParameter),
    )
    Box {
        // When a banner is present, the footer gets 80dp of bottom padding so the banner overlaid
        // at the bottom end does not hide its last part.
        ArticleView(
            state = articleState,
            header = {
                Column {
                    // The read-status row appears only when a status exists and its readCount is
                    // above zero, so a count of 0 hides it.
                    state.readStatus?.let { readStatus ->
                        if (readStatus.readCount > 0) {
                            ReadStatus(readStatus)
                        }
                    }
                    OnePointDetailHeader(
                        item = item,
                    )
                }
            },
            footer = {
                OnePointDetailFooter(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(bottom = (if (state.unreadZeroBanner != null) 80 else 0).dp),
                    customizeArea = state.customizeArea,
                    onAppear = { viewModel.onEvent(OnePointDetailViewModel.UiEvent.AppearCustomizeArea(it)) },
                    onClick = { viewModel.onEvent(OnePointDetailViewModel.UiEvent.ClickCustomizeArea(it)) },
                )
            },
            modifier = Modifier.onAppear { viewModel.onEvent(OnePointDetailViewModel.UiEvent.Appear) },
            service = M3Service.ONE_POINT_DETAIL,
            onClick = { viewModel.onEvent(OnePointDetailViewModel.UiEvent.OpenMessage) },
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
        )
        // Drawn after ArticleView in the same Box, the banner sits on top of the article, anchored
        // at the bottom end through the full-size inner Box.
        state.unreadZeroBanner
            ?.let { banner ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomEnd,
                ) {
                    UnreadMessageZeroBanner(
                        onClick = { viewModel.onEvent(OnePointDetailViewModel.UiEvent.ClickUnreadZeroBanner(banner)) },
                        banner = banner,
                        modifier = Modifier
                            .onAppear {
                                // Both the appear and click events carry the banner instance
                                // shown, so the view model knows which banner was seen or tapped.
                                viewModel.onEvent(OnePointDetailViewModel.UiEvent.AppearUnreadZeroBanner(banner))
                            }
                            .padding(end = 12.dp, bottom = 12.dp),
                    )
                }
            }
    }
}
