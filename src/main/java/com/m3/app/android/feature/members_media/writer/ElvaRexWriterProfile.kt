/*
 * Shows a writer's profile screen, with a spinner until the profile loads and then the writer's
 * article HTML with a header and a footer of related articles and customize area. UI actions go to
 * the view model through dispatch. Effects come back through EventFlowCollector and
 * EffectEventCollector, which call the navigation and error callbacks. The view model also
 * observes the screen's lifecycle while this composable is in composition.
 */
package com.m3.app.android.feature.members_media.writer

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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeAreaContent
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.compose.component.ArticleView
import com.m3.app.android.feature.common.compose.component.rememberArticleViewState
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.members_media.util.ElvaRexHtmlProcessor
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * By default the view model is obtained per writer id, so different writers get separate instances
 * in the same store.
 */
@Composable
fun ElvaRexWriterProfile(
    writerId: Int,
    navigateToCustomizeArea: (CustomizeAreaContent) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: ElvaRexWriterProfileViewModel = elvaRexWriterProfileViewModel(writerId),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates made in the background show up when the screen returns.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val dispatch: (ElvaRexWriterProfileViewModel.Action) -> Unit = { action -> viewModel.dispatch(action) }
    val state = uiState.value
    val effectFlow = viewModel.effect

    // Keyed on the flow, so collection restarts only if the view model exposes a different effect
    // flow; handled events are filtered out before reaching EffectEventCollector.
    LaunchedEffect(effectFlow) {
        EventFlowCollector(effectFlow)
            .collect(
                EffectEventCollector(
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    showError = showError,
                ),
            )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The view model gets lifecycle callbacks only while this composable is in composition; if the
    // lifecycle owner changes, it is removed from the old lifecycle before being added to the new
    // one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // A null profile means still loading; the early return keeps the article view out, and the
    // code below relies on profile being non-null by smart cast.
    if (state.profile == null) {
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

    val article = state.profile.writer.article
    // The article HTML is rewritten with the article's scheme and source mapping before the view
    // state is built from it.
    val articleViewState = rememberArticleViewState(
        ElvaRexHtmlProcessor.process(
            article.content,
            article.appScheme,
            article.srcMapping,
        ),
        "https://www.portal.example/",
    )

    // Footer callbacks only dispatch actions; any navigation or error they cause arrives later as
    // an effect through the collector above.
    ArticleView(
        articleViewState,
        {
            ElvaRexWriterProfileHeader(state.profile)
        },
        {
            ElvaRexWriterArticleFooter(
                articles = state.profile.articles,
                customizeArea = state.customizeArea,
                onCustomizeAreaEdit = {
                    dispatch(ElvaRexWriterProfileViewModel.Action.CustomizeAreaEdit(it))
                },
                onCustomizeAreaSelect = {
                    dispatch(ElvaRexWriterProfileViewModel.Action.CustomizeAreaSelect(it))
                },
                onArticleClick = { article ->
                    dispatch(ElvaRexWriterProfileViewModel.Action.ArticleClick(article))
                },
                onMoreClick = {
                    dispatch(ElvaRexWriterProfileViewModel.Action.MoreClick)
                },
            )
        },
        Modifier.fillMaxSize(),
        M3Service.ELVAREX,
        12,
    )
}

// Builds the view model through its assisted factory, keyed per writer.
@Composable
private inline fun elvaRexWriterProfileViewModel(writerId: Int): ElvaRexWriterProfileViewModel {
    // The string form of writerId is the store key, so reopening the same writer while the store
    // lives reuses its instance.
    val key = writerId.toString()
    // The default creation extras come from the host activity, and the cast requires that activity
    // to be a ComponentActivity.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    // The creation callback lets Hilt build the view model through its assisted Factory with
    // writerId; it runs only when no view model exists yet for the key.
    return viewModel(
        key = key,
        extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<ElvaRexWriterProfileViewModel.Factory> { factory ->
                factory.create(writerId)
            },
    )
}
