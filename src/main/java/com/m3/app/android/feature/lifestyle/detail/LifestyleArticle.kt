/*
 * Renders the detail screen for one lifestyle article, using a view model looked up per article id
 * through a Hilt assisted factory. The view model's state drives the UI. While no item is present
 * it shows a centered spinner. Otherwise it wraps the article body HTML in a fixed page template
 * and shows it through ArticleViewContent with a header and a footer. Each user interaction
 * becomes an Event sent to dispatch, and the view model's effects come back through
 * LifestyleArticleEventCollector to the caller's callbacks.
 */
package com.m3.app.android.feature.lifestyle.detail

import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2.Event
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.filter
import webcontent.ArticleViewContent
import webcontent.rememberHtmlArticleState

/**
 * The screen does no navigation itself: the callback parameters are invoked only from effects the
 * view model emits. The default viewModel is created from articleId, so a different id yields a
 * different instance.
 */
@Composable
fun LifestyleArticle(
    articleId: Int,
    openShare: (body: String) -> Unit,
    openSns: (lifestyleSns: LifestyleSns) -> Unit,
    navigateToCustomizeArea: (customizeArea: HasDetailUrl) -> Unit,
    navigateToDetail: (articleId: LifestyleArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (fullscreenVideoView: View?) -> Unit,
    showError: (AppException) -> Unit,
    viewModel: LifestyleArticleViewModelImpl = lifestyleArticleViewModel(articleId),
) {
    // Collection follows the lifecycle, so state emitted while the screen is stopped is not
    // collected until it starts again; reading value here makes each new state recompose this
    // function.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // One dispatcher shared by every header and footer handler below, so each interaction reaches
    // the view model as an Event value.
    val onAction: (Event) -> Unit = { viewModel.dispatch(it) }
    val effectFlow = viewModel.effects
    // Keyed on the effects flow, so collection restarts only when a different flow instance is
    // supplied, and it is cancelled when this composable leaves composition.
    LaunchedEffect(effectFlow) {
        // Events already handled are skipped so each one fires only once.
        effectFlow.filter { !it.handled }.collect(
            LifestyleArticleEventCollector(
                showError = showError,
                openSns = openSns,
                openShare = openShare,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToDetail = navigateToDetail
            )
        )
    }

    val article = state.item
    // Once item is set, article is smart-cast to non-null for the rest of the function.
    if (article == null) {
        // Loading indicator until the article is available.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp))
        }
        // Returning here means the HTML state below is remembered only after an article exists.
        return
    }

    // The template sets the viewport, inline style overrides, an external stylesheet and a script,
    // and places article.bodyHtml inside nested container divs with their shadow, padding and top
    // margin cleared.
    val articleViewState = rememberHtmlArticleState(
        """
            <!DOCTYPE html>
            <html>
                <head>
                    <meta charset="UTF-8" />
                    <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=0" />
                    <!-- アプリ用CSS上書き-->
                    <style type="text/css">
                        img{max-width:90%%;height:auto;}
                        h2{font-size:1.2em;}
                        body{font-size:1.1em;line-height:1.4em;margin:8px 16px 0;}
                    </style>
                    <link rel="stylesheet" href="https://static.portal.example/atlas/1.0.0/stylesheets/sp_lifestyle.css" />
                </head>
                <body>
                    <div class="lifesp-panel lifesp-panel__contents" style="box-shadow: 0 0px; padding: 0px;">
                        <div class="lifesp-detail--education">
                            <div class="lifesp-detail--article" style="margin-top: 0px;">
                                ${article.bodyHtml}
                            </div>
                        </div>
                    </div>
                </body>
                <script src='https://static.portal.example/atlas/1.0.0/javascripts/atlas.lifestyle.min.js'></script>
            </html>
        """, url = "https://www.portal.example/")

    // The header slot shows the article together with the mtBanner area. The footer slot lists
    // series, recommended features, ranking and latest articles along with the customize area.
    // onAppear sends Event.Appear for the whole view.
    ArticleViewContent(
        state = articleViewState,
        header = {
            ShowArticle(
                item = article,
                customizeArea = state.mtBanner,
                onClickShare = { onAction(Event.ClickShare(article)) },
                onAppearAdvertisement = { onAction(Event.AppearMtBanner(it)) },
                onClickAdvertisement = { onAction(Event.ClickMtBanner(it)) },
            )
        },
        footer = {
            LifestyleContent(
                lifestyleSeries = article.series,
                lifestyleRecommendFeatures = article.recommendFeatures,
                lifestyleRankingArticles = article.rankingArticles,
                lifestyleLatestArticles = article.latestArticles,
                customizeArea = state.customizeArea,
                onClickSeriesItem = { series, seriesArticle -> onAction(Event.ClickSeriesArticle(seriesArticle.id, series.type)) },
                onClickRecommendItem = { onAction(Event.ClickRecommendFeature(it.id)) },
                onClickFeatureListButton = { onAction(Event.ClickFeatureList) },
                onClickRankingItem = { onAction(Event.ClickRankingArticle(it.id)) },
                onClickLatestItem = { onAction(Event.ClickLatestArticle(it.id)) },
                onClickSnsButton = { onAction(Event.ClickSns(it)) },
                onAppearCustomizeArea = { onAction(Event.AppearCustomizeArea(it)) },
                onClickCustomizeArea = { onAction(Event.ClickCustomizeArea(it)) },
            )
        },
        modifier = Modifier.fillMaxSize().onAppear { onAction(Event.Appear) },
        service = M3Service.LIFESTYLE,
        horizontalMargin = 0,
        onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
    )
}

/**
 * Resolves the view model from the current ViewModelStoreOwner, keyed by article id so that
 * different articles under the same owner get separate instances; the creation callback passes
 * articleId to the Hilt Factory, which is used only when no instance exists yet for that key.
 */
@Composable
private fun lifestyleArticleViewModel(articleId: Int): LifestyleArticleViewModelImpl {
    // For articleId 42 the key is "42"; asking again for 42 returns the existing instance instead
    // of creating one.
    val key = articleId.toString()
    // The cast throws if the activity found from the context is not a ComponentActivity; its
    // default creation extras are extended below with the factory callback.
    val activity = LocalContext.current.findActivity() as ComponentActivity
    return viewModel<LifestyleArticleViewModelImpl>(
        key = key,
        extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<LifestyleArticleViewModelImpl.Factory> { factory -> factory.create(articleId) },
    )
}
