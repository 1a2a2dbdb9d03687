/*
 * Renders a medical AI article screen in Compose, with a stateless layout and a stateful wrapper
 * bound to a view model. The wrapper collects UI state and a list of pending one-shot events,
 * passes each event to a caller callback, and then consumes it. For as long as the wrapper stays
 * in composition, the view model is also a lifecycle observer. The stateless overload shows the
 * article with its header and customize-area footer once it has loaded, and a centered spinner
 * before that.
 */
package com.m3.app.android.feature.medical_ai.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaDestination
import com.m3.app.android.feature.common.compose.component.ArticleView
import com.m3.app.android.feature.common.compose.component.rememberArticleState
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.lifecycle.withCreationCallback

@Composable
fun ElraVelArticle(
    uiState: ElraVelArticleUiState,
    onClickShare: () -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
) {
    // A null article is treated as still loading, so the spinner appears until the view model
    // supplies one.
    if (uiState.article != null) {
        ArticleView(
            articleState = rememberArticleState(uiState.article.url),
            header = { ElraVelArticleHeader(uiState.article, onClickShare) },
            footer = { ElraVelArticleFooter(uiState.customizeAreas, onAppearCustomizeArea, onClickCustomizeArea) },
            modifier = Modifier.fillMaxSize(),
            service = M3Service.MEDICAL_AI,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
        )
    } else {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                strokeWidth = 6.dp,
            )
        }
    }
}

@Composable
fun ElraVelArticle(
    articleId: String,
    openShare: (String?) -> Unit,
    navigateToCustomizeArea: (CustomizeAreaDestination) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Exception) -> Unit,
    viewModel: ElraVelArticleViewModel = elraVelArticleViewModel(articleId),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()

    // The effects below read these holders, so they always call the caller's newest lambdas
    // without restarting when recomposition passes in new ones.
    val currentOpenShare by rememberUpdatedState(openShare)
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentOnFullScreenVideoViewUpdated by rememberUpdatedState(onFullScreenVideoViewUpdated)
    val currentShowError by rememberUpdatedState(showError)

    // Only the head of the pending list is handled. If consumeEvent drops it, the next head
    // becomes a new key, and the effect relaunches for that event.
    val event = events.firstOrNull()
    if (event != null) {
        LaunchedEffect(event) {
            when (event) {
                is ElraVelArticleEvent.OpenShare -> {
                    currentOpenShare(event.text)
                    // Consuming happens after the callback. If the callback throws, the event
                    // stays pending.
                    viewModel.consumeEvent(event)
                }

                is ElraVelArticleEvent.NavigateToCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.customizeArea)
                    viewModel.consumeEvent(event)
                }

                is ElraVelArticleEvent.ShowError -> {
                    currentShowError(event.exception)
                    viewModel.consumeEvent(event)
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on both the lifecycle and the view model moves the observer whenever either one
    // changes. The onDispose step detaches it, so the lifecycle does not keep the view model after
    // it leaves composition.
    DisposableEffect(lifecycle, viewModel) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    ElraVelArticle(
        uiState = uiState,
        onClickShare = viewModel::onClickShareButton,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onFullScreenVideoViewUpdated = currentOnFullScreenVideoViewUpdated,
    )
}

// Creates the view model through its assisted factory, keyed by the article ID.
@Composable
inline fun elraVelArticleViewModel(articleId: String): ElraVelArticleViewModel {
    // If the host activity is not a ComponentActivity, this cast throws a ClassCastException.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    // Remembering by articleId gives one stable callback for each ID, which binds the factory to
    // that ID.
    val creationCallback = remember(articleId) {
        { factory: ElraVelArticleViewModel.Factory -> factory.create(articleId) }
    }
    // Keying by articleId gives each article its own instance in the activity's store. The
    // creation callback only runs when no instance exists yet for that key.
    return viewModel<ElraVelArticleViewModel>(
        key = articleId,
        extras = activity.defaultViewModelCreationExtras.withCreationCallback(creationCallback),
    )
}
