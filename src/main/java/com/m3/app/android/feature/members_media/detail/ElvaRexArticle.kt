/*
 * Renders one ElvaRex article screen and wires it to its view model. The view model is built per
 * article id and exposes a UI state plus a one-shot effect stream. The composable shows a spinner
 * until the article is loaded, then an ArticleView with processed HTML, a header and a footer.
 * User interactions are turned into actions for the view model, and the effects it emits are
 * routed to the caller's navigation, share and error callbacks. While composed, the view model
 * also observes the host lifecycle.
 */
package com.m3.app.android.feature.members_media.detail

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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.compose.component.ArticleView
import com.m3.app.android.feature.common.compose.component.rememberArticleViewState
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import com.m3.app.android.feature.members_media.detail.ElvaRexArticleViewModel.ElvaRexArticleAction
import com.m3.app.android.feature.members_media.detail.ElvaRexArticleViewModel.ElvaRexArticleEffect
import com.m3.app.android.feature.members_media.util.ElvaRexHtmlProcessor
import com.m3.app.android.util.collectEvent
import dagger.hilt.android.lifecycle.withCreationCallback

/**
 * The caller supplies every navigation, share and error callback, so this screen never navigates
 * by itself and acts only on view model effects.
 */
@Composable
internal fun ElvaRexArticle(
    articleId: ElvaRexArticleId,
    navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    navigateToDetail: (ElvaRexArticleId) -> Unit,
    navigateToWriterDetail: (ElvaRexWriterId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    share: (String) -> Unit,
    showError: (AppException?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
    viewModel: ElvaRexArticleViewModel = elvaRexArticleViewModel(articleId),
) {
    // Reading the state with lifecycle awareness stops collection below STARTED, and each new
    // value recomposes the whole screen.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val effectFlow = viewModel.effectFlow
    // Every header and footer callback goes through this lambda, so the view model's onAction is
    // the single entry point for user input.
    val dispatch = { action: ElvaRexArticleAction -> viewModel.onAction(action) }

    // Keyed on the flow instance, so collection restarts only when a different view model supplies
    // a different flow, not on every recomposition.
    LaunchedEffect(key1 = effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is ElvaRexArticleEffect.ShowError -> showError(effect.error)
                is ElvaRexArticleEffect.Share -> share(effect.text)
                is ElvaRexArticleEffect.NavigateToCustomizeArea -> {
                    navigateToCustomizeArea(effect.customizeArea)
                }

                is ElvaRexArticleEffect.NavigateToDetail -> {
                    navigateToDetail(
                        ElvaRexArticleId(effect.id)
                    )
                }
                is ElvaRexArticleEffect.NavigateToWriterDetail -> {
                    navigateToWriterDetail(
                        ElvaRexWriterId(effect.id)
                    )
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(key1 = lifecycle) {
        // The view model is registered as a lifecycle observer, so it must implement
        // LifecycleObserver to be accepted here.
        lifecycle.addObserver(viewModel)
        onDispose {
            // Removing the observer on dispose stops a lifecycle that changes or outlives this
            // screen from still calling into the view model.
            lifecycle.removeObserver(viewModel)
        }
    }

    // A null article means there is nothing to render yet, so only a centered spinner is shown and
    // the rest of the function is skipped.
    if (uiState.article == null) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(Modifier.size(64.dp))
        }
        return
    }

    // This is non-null because of the early return above, since uiState is a single snapshot read
    // for this composition.
    val article = uiState.article!!
    // A missing body becomes an empty string, so the processor still gets writer name and publish
    // date to build its HTML.
    val viewState = rememberArticleViewState(
        html = ElvaRexHtmlProcessor.process(
            article.body ?: "",
            article.writerName,
            article.publishedAt,
        ),
        displayInfo = article.displayInfo,
    )
    ArticleView(
        viewState,
        {
            ArticleHeader(
                article,
                uiState.headerState,
                { dispatch(ElvaRexArticleAction.InHouseBannerClick(it)) },
                { dispatch(ElvaRexArticleAction.InHouseBannerImpression(it)) },
                { dispatch(ElvaRexArticleAction.ShareClick(uiState.article)) },
                { dispatch(ElvaRexArticleAction.Retry) }
            )
        },
        {
            // Related-item clicks ignore the first callback argument and send the current article
            // together with the clicked item.
            ElvaRexArticleFooter(
                article,
                uiState.relatedItems,
                { dispatch(ElvaRexArticleAction.InHouseBannerClick(it)) },
                { dispatch(ElvaRexArticleAction.InHouseBannerImpression(it)) },
                uiState.customizeArea,
                { dispatch(ElvaRexArticleAction.CustomizeAreaClick(it)) },
                { dispatch(ElvaRexArticleAction.CustomizeAreaImpression(it)) },
                { dispatch(ElvaRexArticleAction.ShareClick(uiState.article)) },
                { _, item ->
                    dispatch(
                        ElvaRexArticleAction.RelatedItemClick(
                            uiState.article,
                            item
                        )
                    )
                },
            )
        },
        Modifier.fillMaxSize(),
        M3Service.ELVAREX,
        12,
        shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
        onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
    )
}

// Builds the view model for one article, keyed by its id and created through the assisted factory.
@Composable
private inline fun elvaRexArticleViewModel(articleId: ElvaRexArticleId): ElvaRexArticleViewModel {
    // Throws a ClassCastException if the context's activity is not a ComponentActivity.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    val extras = activity.defaultViewModelCreationExtras
        .withCreationCallback { factory: ElvaRexArticleViewModel.Factory ->
            factory.create(
                articleId
            )
        }
    // Keying by the id string gives each article its own instance in the store. A repeated id
    // reuses the existing view model, so the creation callback runs only when none exists yet.
    return viewModel(key = articleId.toString(), extras = extras)
}
