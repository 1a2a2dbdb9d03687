/*
 * Shows one news article's detail screen. A ViewModel is looked up or created for the article, and
 * its state is collected. Until the state holds an item, only a centred spinner is shown. After
 * that, the article body is placed inside a full HTML document and shown by a web article view,
 * with Compose header and footer content around it. One-time effects from the ViewModel are
 * handled in a LaunchedEffect that calls the navigation and dialog callbacks, and user actions go
 * back to the ViewModel as Event values through dispatch.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.appear.appear
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.news.detail.NewsDetailContract.Event
import dagger.hilt.android.lifecycle.withCreationCallback
import webcontent.ArticleViewContent
import webcontent.rememberHtmlArticleState

/**
 * The default for viewModel keys the instance by article id, so each article gets its own
 * ViewModel in the current ViewModelStoreOwner. For example, articleId 42 gives the key "42", and
 * returning to article 42 reuses that instance.
 */
@Composable
fun NewsArticle(
    detailParameter: NewsDetailParameter,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    openShare: (String) -> Unit,
    showCommunityAgreementConfirmation: (onAgree: () -> Unit, onDisagree: () -> Unit) -> Unit,
    showCommunityCommentList: (CommunityTopicId) -> Unit,
    viewModel: NewsArticleViewModelImpl = run {
        // 記事ごとに別の ViewModel を生成する
        val key = detailParameter.articleId.toString()
        // The context must resolve to a ComponentActivity, because its default creation extras are
        // needed; otherwise the cast throws.
        val context = LocalContext.current.findActivity() as ComponentActivity
        val extras = context.defaultViewModelCreationExtras
        // Remembered per detailParameter, so recompositions keep the same callback. Hilt calls it
        // with the assisted factory only when no ViewModel exists yet for this key.
        val creationCallback = remember(detailParameter) {
            { factory: NewsArticleViewModelImpl.ViewModelFactory -> factory.create(detailParameter) }
        }

        viewModel<NewsArticleViewModelImpl>(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
            key = key,
            extras = extras.withCreationCallback(creationCallback),
        )
    },
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // A stable method reference, so the child lambdas that capture onAction do not change on every
    // recomposition.
    val onAction = remember(viewModel) { viewModel::dispatch }

    // Reading the delegated state once gives a single snapshot for every use below.
    val state = uiState
    val effectFlow = viewModel.effects
    // Returns early with only the spinner, so the HTML state, the effect handling and the content
    // below are not composed until an item exists.
    val detailItem = state.item ?: run {
        NewsArticleLoading()
        return
    }

    // 本文（HTML）
    val bodyText = """<div class="m3sp-cat">${detailItem.bodyHtml}</div>"""
    val css = listOf(Uri.parse("https://style.example/latest/stylesheets/sp-cat.css"))
    // Each URI in css becomes its own link tag after the base article stylesheet, so its rules
    // come later in the cascade.
    val webViewState = rememberHtmlArticleState(
        html = """
        <!doctype html>
        <html>
            <head>
                <meta charset="utf-8" />
                <meta name="viewport" content="width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no" />
                <link href="https://static.example/app/article_detail.css" rel="stylesheet" />
                ${css.joinToString("\n") { """<link href="$it" rel="stylesheet" />""" }}
            </head>
            <body>
                $bodyText
            </body>
        </html>
        """,
        url = "https://www.example/"
    )

    val density = LocalDensity.current

    // Keyed on the flow instance, so handling restarts only if the ViewModel exposes a different
    // flow. The density and callbacks are those captured when it starts.
    LaunchedEffect(effectFlow) {
        effectFlow.handle(
            density = density,
            webViewState = webViewState,
            openShare = openShare,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToDetail = navigateToDetail,
            navigateToWebView = navigateToWebView,
            showCommunityAgreementConfirmation = showCommunityAgreementConfirmation,
            showCommunityCommentList = showCommunityCommentList,
            onAction = onAction,
        )
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The header holds the article item and banner, and the footer holds the rest of the
        // state. Banner, comment and share clicks, and the view first appearing, are all sent as
        // Events through onAction.
        ArticleViewContent(
            state = webViewState,
            header = {
                NewsDetailItem(
                    item = detailItem,
                    mtBanner = state.mtBanner,
                    onAppearMtBanner = { banner -> onAction(Event.AppearMtBanner(banner)) },
                    onClickMtBanner = { banner -> onAction(Event.ClickMtBanner(banner)) },
                    onClickCommunityCommentButton = { onAction(Event.ClickCommunityComment) },
                    onClickShareButton = { onAction(Event.ClickShare) },
                )
            },
            footer = {
                NewsArticleFooter(
                    item = detailItem,
                    state = state,
                    onAction = onAction,
                )
            },
            modifier = Modifier
                .fillMaxSize()
                .appear(onAppear = { onAction(Event.Appear) }),
            service = M3Service.NEWS,
            horizontalMargin = 16,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
        )

        // Box draws later children on top, so this spinner covers the article while a comment post
        // is loading.
        if (state.isCommentPostLoadingVisible) {
            NewsArticleLoading()
        }
    }
}

/**
 * A 64dp spinner centred in all the space it is given, used both alone before the item loads and
 * as the overlay above.
 */
@Composable
fun NewsArticleLoading() {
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
