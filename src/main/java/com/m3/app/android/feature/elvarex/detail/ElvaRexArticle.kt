package com.m3.app.android.feature.elvarex.detail

import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import html.renderArticleHtml
import webview.ArticleWebView
import webview.LoadingOverlay
import webview.ShouldOverrideUrlLoadingHandler
import webview.rememberHtmlArticleState

/**
 * Shows a spinner until the view model has an item, then the article web view with a header and
 * footer built from the same state.
 */
@Composable
fun ElvaRexArticle(
    articleId: ElvaRexArticleId,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (String) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (Uri) -> Unit,
    showError: (AppException) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> ShouldOverrideUrlLoadingHandler,
    model: ElvaRexArticleViewModel = viewModel<ElvaRexArticleViewModel>(
        key = articleId.toString(),
        extras = (LocalContext.current.findActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback { factory: ElvaRexArticleViewModel.Factory -> factory.create(articleId) },
    ),
) {
    val state = model.state.collectAsStateWithLifecycle().value
    val events = model.events
    val actions: (ElvaRexArticleViewModel.Event) -> Unit = model::onEvent

    // Forwards one-off effects from the view model to the navigation callbacks
    LaunchedEffect(events) {
        // Each effect is handled once, while this effect is active; a new events flow restarts
        // collection.
        events.collect { effect ->
            when (effect) {
                is ElvaRexArticleViewModel.Effect.ShowError -> showError(effect.error)
                is ElvaRexArticleViewModel.Effect.Share -> share(effect.uri)
                is ElvaRexArticleViewModel.Effect.NavigateToCustomizeArea -> navigateToCustomizeArea(effect.area)
                is ElvaRexArticleViewModel.Effect.NavigateToDetail -> navigateToDetail(effect.articleId)
                is ElvaRexArticleViewModel.Effect.NavigateToWriterDetail -> navigateToWriterDetail(effect.writerId)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Registering the view model as an observer lets it react to lifecycle changes; removing it on
    // dispose avoids a leak when the lifecycle owner changes.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose { lifecycle.removeObserver(model) }
    }

    val article = state.item
    // A null item means the article has not arrived yet, so nothing else is composed.
    if (article == null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
        return
    }

    // A missing body renders as an empty string so the styles and scripts are still applied.
    val renderedBody = renderArticleHtml(article.body.orEmpty(), article.styles, article.scripts)
    val htmlState = rememberHtmlArticleState(
        renderedBody,
        article.url.toString(),
    )

    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        ArticleWebView(
            htmlState,
            { ElvaRexArticleHeader(state, actions) },
            { ElvaRexArticleFooter(state, actions) },
            Modifier.fillMaxSize(),
            M3Service.ELVAREX,
            12,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
            shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
        )
        // The overlay covers the web view during reloads while the previous article stays shown.
        if (state.isLoading) {
            LoadingOverlay(Modifier.fillMaxSize())
        }
    }
}
