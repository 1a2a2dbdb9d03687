/*
 * Renders a writer's profile screen from a view model keyed by the writer id. The view model's
 * state drives the UI and its one-off effects go to the navigation and error callbacks passed in.
 * Once the state holds an item, the writer's long profile HTML is wrapped into a full page and
 * shown in an article view. A loading overlay covers the article while the state reports loading.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.lifestyle.detail.ViewModelCreator
import dagger.hilt.android.lifecycle.withCreationCallback
import html.HtmlPageBuilder
import webcontent.ArticleViewContent
import app.article.view.CenteredLoading
import webcontent.rememberHtmlArticleState

/**
 * Keying the view model by writerId gives each writer its own instance in the current view model
 * store, so one writer's state is never reused for another.
 */
@Composable
fun ElvaRexWriterProfile(
    writerId: Int,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    showError: (AppException) -> Unit,
    model: ElvaRexWriterProfileViewModel = viewModel(
        key = writerId.toString(),
        extras = (LocalContext.current.findActivity() as ComponentActivity).defaultViewModelCreationExtras
            .withCreationCallback<ElvaRexWriterProfileViewModel.Factory>(ViewModelCreator(writerId, 2)),
    ),
) {
    val state by model.state.collectAsStateWithLifecycle()

    // Collection restarts only when the effects flow instance changes, so recompositions do not
    // resubscribe, and it stops when the composable leaves composition.
    LaunchedEffect(model.effects) {
        model.effects.collectElvaRexWriterProfileEffects(
            showError = showError,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToDetail = navigateToDetail
        )
    }

    // The view model follows the screen's lifecycle while it is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // onDispose removes the observer when the screen leaves composition or the lifecycle owner
    // changes, so the view model is not kept by a lifecycle that outlives the screen.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // While item is null, only the spinner is drawn and the early return skips everything below.
    val item = state.item ?: run {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp), strokeWidth = 6.dp)
        }
        return
    }

    // Each script URL becomes a document.write of a script tag, with the closing tag split so the
    // literal end-script sequence never appears in the emitted text.
    val content = item.writer.longProfile
    // The profile names its style sheets and scripts by URL; the page imports each one.
    val html = HtmlPageBuilder.renderHtml(
        body = content.html,
        cssList = content.css.map { "@import url(\"$it\");" },
        jsList = content.js.map { "document.write('<script src=\"$it\"></' + 'script>');" },
    )
    val articleState = rememberHtmlArticleState(html = html, url = "https://www.portal.example/")

    Box {
        ArticleViewContent(
            state = articleState,
            header = {
                ElvaRexWriterProfileContent(
                    state = state,
                    onAction = model::dispatch,
                )()
            },
            footer = {
                ElvaRexWriterProfileContent2(
                    state = state,
                    onEvent = model::dispatch,
                )
            },
            modifier = Modifier.fillMaxSize(),
            service = M3Service.ELVAREX,
            12,
        )

        // This is drawn after the article in the same Box, so it sits on top of it.
        if (state.isLoading) {
            CenteredLoading(modifier = Modifier.fillMaxSize())
        }
    }
}
