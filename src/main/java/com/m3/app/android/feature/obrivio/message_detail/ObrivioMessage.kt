/*
 * Shows a single message as an article screen driven by a view model. The screen collects the view
 * model's state and one-off effects, and shows a spinner until a message is present. Once a
 * message is present, it renders the article with a header, a footer holding the customize area,
 * and an optional banner overlaid at the bottom end. Taps and appearance callbacks go to the view
 * model as events. Errors and customize-area navigation come back as effects and are handed to the
 * caller's lambdas. The view model is keyed by the detail parameter's key and built through a Hilt
 * assisted factory.
 */
package com.m3.app.android.feature.obrivio.message_detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.feature.common.compose.component.ArticleView
import com.m3.app.android.feature.common.compose.component.UnreadMessageZeroBanner
import com.m3.app.android.feature.common.compose.component.rememberArticleViewState
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.common.ext.toArticleContent
import com.m3.app.android.util.collectEvent
import dagger.hilt.android.lifecycle.withCreationCallback

@Composable
fun ObrivioMessage(
    detailParameter: ObrivioDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
    categoryId: ObrivioCategoryId?,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: ObrivioMessageViewModel = obrivioMessageViewModel(
        detailParameter = detailParameter,
        projectPerformanceParameter = projectPerformanceParameter,
        categoryId = categoryId,
    ),
) {
    // Reading the value here recomposes this whole function on every state change; a null message
    // in it means nothing has loaded yet.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val effects = viewModel.effects
    val onEvent = viewModel::onEvent

    // Keyed on the effects stream, so collection starts once, restarts only if the view model and
    // its stream change, and is cancelled when this leaves composition.
    LaunchedEffect(effects) {
        effects.collectEvent { effect ->
            when (effect) {
                is ObrivioMessageViewModel.Effect.ErrorEffect ->
                    showError(effect.exception)
                is ObrivioMessageViewModel.Effect.CustomizeAreaEffect ->
                    navigateToCustomizeArea(effect.area)
            }
        }
    }

    val message = state.obrivioMessage
    // The early return means the article, footer, banner and the Initialize event below are
    // composed only after a message exists.
    if (message == null) {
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
    // Converted with the same performance parameter that was given to the view model, so both
    // sides use one value.
    val articleState = rememberArticleViewState(
        message.article.toArticleContent(
            projectPerformanceParameter = projectPerformanceParameter
        )
    )
    Box {
        ArticleView(
            state = articleState,
            header = {
                ObrivioMessageHeader(
                    message = state.obrivioMessage,
                )
            },
            footer = {
                ObrivioMessageFooter(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(
                            // UnreadMessageZeroBanner分の余白を足す
                            bottom = if (state.customizeAreaBanner != null) 80.dp else 0.dp
                        ),
                    customizeArea = state.customizeArea,
                    onCustomizeAreaViewed = {
                        onEvent(ObrivioMessageViewModel.Event.CustomizeAreaViewed(it))
                    },
                    onCustomizeAreaTapped = {
                        onEvent(ObrivioMessageViewModel.Event.CustomizeAreaTapped(it))
                    },
                )
            },
            modifier = Modifier
                .onAppear {
                    // Sent from the article's appearance callback rather than from the effect
                    // above, so it depends on the article being shown.
                    onEvent(ObrivioMessageViewModel.Event.Initialize)
                },
            service = M3Service.OBRIVIO,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            onBack = {
                onEvent(ObrivioMessageViewModel.Event.Back)
            },
        )

        // Drawn in the outer Box on top of the article, pinned to the bottom-end corner with a
        // 12dp inset, and only while a banner is present.
        state.customizeAreaBanner?.let {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomEnd,
            ) {
                UnreadMessageZeroBanner(
                    modifier = Modifier
                        .onAppear {
                            onEvent(ObrivioMessageViewModel.Event.UnreadZeroBannerViewed(it))
                        }
                        .padding(end = 12.dp, bottom = 12.dp),
                    banner = it,
                    onClick = {
                        onEvent(ObrivioMessageViewModel.Event.UnreadZeroBannerTapped(it))
                    },
                )
            }
        }
    }
}

/**
 * A distinct key per detail parameter gives each message its own view model in the store. The
 * factory runs only when no instance exists yet for that key. A later call with the same key
 * therefore returns the existing instance, whatever parameters are passed.
 */
@Composable
private inline fun obrivioMessageViewModel(
    detailParameter: ObrivioDetailParameter,
    projectPerformanceParameter: ProjectPerformanceParameter,
    categoryId: ObrivioCategoryId?,
): ObrivioMessageViewModel {
    // The cast throws if the context's activity is not a ComponentActivity.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    // The concrete implementation is requested, so the factory can build it, and it is returned as
    // the view model type the screen uses.
    return viewModel<ObrivioMessageViewModelImpl>(
        key = detailParameter.key,
        extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<ObrivioMessageViewModelImpl.Factory> { factory ->
                factory.create(
                    detailParameter = detailParameter,
                    projectPerformanceParameter = projectPerformanceParameter,
                    categoryId = categoryId,
                )
            },
    )
}
