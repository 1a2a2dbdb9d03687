/*
 * Renders a pharmacist column article screen in Compose. A view model built for one article ID
 * supplies state and a flow of one-shot effects. EffectEventHandler routes those effects to the
 * caller's callbacks, and clicks in the header and footer go back to the view model as UiEvents. A
 * centred spinner shows until the state holds an article. After that, the article HTML is wrapped
 * in a full page and shown by ArticleView.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.feature.common.compose.component.ArticleView
import com.m3.app.android.feature.common.compose.component.articleViewState
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.common.view.web.WebViewUrlHandler
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.filter

@Composable
fun MitaRoArticle(
    articleId: Int,
    openShare: (url: String) -> Unit,
    navigateToCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    navigateToDetail: (articleId: MitaRoArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (new: View?) -> Unit,
    shouldOverrideUrlLoadingHandlerFactory: () -> WebViewUrlHandler,
    showError: (error: AppException) -> Unit,
    viewModel: MitaRoArticleViewModel = run {
        // The cast fails at runtime if the context does not resolve to a ComponentActivity. The
        // Hilt creation callback passes the article ID into the factory.
        val activity = LocalContext.current.findActivity() as ComponentActivity
        val creationExtras = activity.defaultViewModelCreationExtras
            .withCreationCallback<MitaRoArticleViewModelImpl.ViewModelFactory> {
                it.create(MitaRoArticleId(articleId))
            }
        // The ID string is the key, so each article gets its own view model in the current
        // ViewModelStoreOwner. For example, IDs 12 and 34 produce two separate instances.
        viewModel<MitaRoArticleViewModelImpl>(
            key = articleId.toString(),
            extras = creationExtras,
        )
    },
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The effect is keyed on the effects flow, so recomposition alone does not restart collection.
    // The handler keeps the callbacks that were current when the effect launched.
    LaunchedEffect(key1 = viewModel.effects) {
        // Skipping handled events stops an event that reaches a new collector from being
        // dispatched twice. The handler sets the flag after dispatching.
        viewModel.effects
            .filter { !it.handled }
            .collect(
                EffectEventHandler(
                    onShowError = showError,
                    onOpenShare = openShare,
                    onNavigateToCustomizeArea = navigateToCustomizeArea,
                    onNavigateToDetail = navigateToDetail,
                ),
            )
    }

    // While the article is null, the spinner is drawn and the function returns early. Because of
    // this, ArticleView and its onAppear Load trigger are composed only once the state holds an
    // article.
    val article = uiState.article ?: run {
        MitaRoArticleLoading()
        return
    }

    // The CSS link and body HTML are inserted unescaped, so they must already be markup. The
    // viewport tag fixes the scale at 1.0 and turns off zoom, and the inline style hides elements
    // with that class.
    val css = article.cssLink
    val body = article.bodyHtml
    val viewState = articleViewState(
        """
            <!DOCTYPE html>
            <html>
              <head>
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                $css
                <style>.m3-m3comapp-hidden{display:none;}</style>
              </head>
              <body>
                $body
              </body>
            </html>
        """,
        "https://www.portal.example/",
    )
    // The header and footer lambdas only forward UiEvents. Sharing and navigation come back as
    // effects collected above.
    ArticleView(
        viewState = viewState,
        header = {
            MitaRoArticleHeader(
                article = article,
                customizeAreas = uiState.customizeAreas,
                onShareClicked = { viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.Share) },
                onCustomizeAreaClicked = { id -> viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.CustomizeAreaClicked(id)) },
                onCustomizeAreaDetailClicked = { id -> viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.CustomizeAreaDetailClicked(id)) },
            )
        },
        footer = {
            MitaRoArticleFooter(
                article = article,
                latestArticles = uiState.latestArticles,
                rankingArticles = uiState.rankingArticles,
                onCustomizeAreaClicked = { id -> viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.CustomizeAreaClicked(id)) },
                onCustomizeAreaDetailClicked = { id -> viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.CustomizeAreaDetailClicked(id)) },
                onSeriesArticleClicked = { seriesId ->
                    viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.SeriesArticleClicked(seriesId))
                },
                onRankingArticleClicked = { id ->
                    viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.RankingArticleClicked(id))
                },
                onLatestArticleClicked = { id ->
                    viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.LatestArticleClicked(id))
                },
            )
        },
        modifier = Modifier
            .fillMaxSize()
            .onAppear { viewModel.onUiEvent(MitaRoArticleViewModel.UiEvent.Load) },
        shareM3Service = M3Service.PHARMACIST_COLUMN,
        12,
        onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
        shouldOverrideUrlLoadingHandlerFactory = shouldOverrideUrlLoadingHandlerFactory,
    )
}

/**
 * A 64 dp spinner with a 6 dp stroke, centred in all the available space.
 */
@Composable
fun MitaRoArticleLoading() {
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
