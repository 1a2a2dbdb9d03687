/*
 * Renders the screen for one article. The composable gets a view model keyed by the article id and
 * shows either a loading spinner or the web article view, with clicks passed back to the view
 * model. One-shot events wait in a queue held by the view model. The screen handles only the head
 * of that queue, calls the matching host callback, then asks the view model to drop it so the next
 * event becomes the head. The view model also observes the current lifecycle so that its resume
 * hook runs while this screen is shown.
 */
package com.m3.app.android.feature.elravel.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import webcontent.ArticleViewContent
import webcontent.rememberArticleState

/**
 * Keying the view model by articleId gives each article its own instance in the same owner, so a
 * different id gets a new view model instead of reusing the previous one.
 */
@Composable
fun ElraVelArticle(
    articleId: String,
    openShare: (
        articleId: String,
    ) -> Unit,
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    onFullScreenVideoViewUpdated: (view: View?) -> Unit,
    showError: (Throwable) -> Unit,
    // Created from the activity's creation extras so the assisted factory receives the article id.
    viewModel: ElraVelArticleViewModel = viewModel(
        key = articleId,
        extras = (LocalContext.current.findActivity() as ComponentActivity)
            .defaultViewModelCreationExtras
            .withCreationCallback<ElraVelArticleViewModel.Factory> { factory ->
                factory.create(articleId = articleId)
            },
    ),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Only the first queued event is taken, and while the list is empty no event effect is
    // composed at all.
    val latestEvent = viewModel.events.collectAsStateWithLifecycle().value.firstOrNull()
    // Reading these through rememberUpdatedState means a handler captured earlier still calls the
    // latest lambdas the caller passed in, not the ones from the first composition.
    val currentOpenShare by rememberUpdatedState(openShare)
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentOnFullScreenVideoViewUpdated by rememberUpdatedState(onFullScreenVideoViewUpdated)
    val currentShowError by rememberUpdatedState(showError)
    latestEvent?.let { head ->
        QueueHeadEffect(head, head.label) { event ->
            when (event) {
                is DetailEvent.Share -> currentOpenShare(event.text)
                is DetailEvent.NavigateToCustomizeArea -> currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                is DetailEvent.ShowError -> currentShowError(event.exception)
            }
            // Removal matches by label, so every queued event with this label is dropped together;
            // the state update then recomposes with the next remaining event as head.
            viewModel.removeEvent(event = event)
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on both the lifecycle and the view model: when either changes, onDispose removes the
    // old registration before the new observer is added.
    DisposableEffect(lifecycle, viewModel) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    ArticleContent(
        uiState = uiState,
        onClickShare = viewModel::shareArticle,
        onClickCustomizeArea = viewModel::onCustomizeAreaTapped,
        onAppearCustomizeArea = viewModel::onCustomizeAreaViewed,
        onFullScreenVideoViewUpdated = currentOnFullScreenVideoViewUpdated,
    )
}

@Composable
private fun ArticleContent(
    uiState: ElraVelArticleUiState,
    onClickShare: () -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onFullScreenVideoViewUpdated: (view: View?) -> Unit,
) {
    val item = uiState.item
    // While no item has arrived, the whole screen is a centred 64dp progress indicator. The early
    // return skips the article view, so the customize area is not shown during loading either.
    if (item == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
            )
        }
        return
    }

    // The item header and the customize area are passed in as slots, and uiState.customizeArea may
    // still be null even after the item is present.
    ArticleViewContent(
        state = rememberArticleState(url = item.url),
        itemContent = {
            ItemContent(
                item = item,
                onClickShare = onClickShare,
            )
        },
        customizeAreaContent = {
            CustomizeAreaContent(
                customizeArea = uiState.customizeArea,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
            )
        },
        modifier = Modifier.fillMaxSize(),
        trackingService = M3Service.MEDICAL_AI,
        onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
    )
}
