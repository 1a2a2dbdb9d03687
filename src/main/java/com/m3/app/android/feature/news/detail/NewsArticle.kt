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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import appear.appear
import articleview.ArticleViewContent
import articleview.rememberHtmlArticleState
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.feature.common.ext.findActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun NewsArticle(
    detailParameter: NewsDetailParameter,
    navigateToCustomizeArea: (ArticleDetailV2?) -> Unit,
    navigateToDetail: (NewsDetailParameter) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    openShare: (ArticleId) -> Unit,
    showCommunityAgreementConfirmation: (Boolean, ArticleId) -> Unit,
    showCommunityCommentList: (ArticleId) -> Unit,
    viewModel: NewsArticleViewModelImpl = run {
        // 記事ごとに別の ViewModel を生成する
        val key = detailParameter.articleId.toString()
        // The cast assumes the composable is hosted in a ComponentActivity. In any other host the
        // cast throws, because the default creation extras come from that activity.
        val context = LocalContext.current.findActivity() as ComponentActivity
        val extras = context.defaultViewModelCreationExtras
        // The callback is remembered per detailParameter. The factory sees the parameter for this
        // article, and the lambda is not rebuilt on every recomposition.
        val creationCallback = remember(detailParameter) {
            { factory: NewsArticleViewModelImpl.Factory -> factory.create(detailParameter) }
        }

        // The key is the article ID, so each article gets its own ViewModel in the shared store.
        // Opening a second article creates a fresh instance instead of reusing the first one's
        // state, and returning to an article reuses its ViewModel while the store lives.
        viewModel<NewsArticleViewModelImpl>(
            viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
            key = key,
            extras = extras.withCreationCallback(creationCallback),
        )
    },
) {
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

    // A remembered method reference keeps onAction stable across recompositions while the
    // ViewModel is unchanged, so child lambdas that capture it don't force extra recomposition.
    val onAction = remember(viewModel) { viewModel::onAction }

    val state = uiState
    val effectFlow = viewModel.eventFlow

    // While the item is null, only the loading indicator is drawn and the composable returns
    // early. The WebView state, effect handling and layout below are set up only once an item
    // exists.
    val detailItem = state.item ?: run {
        NewsArticleLoading()
        return
    }

    // 本文（HTML）
    val bodyText = """<div class="m3sp-cat">${detailItem.bodyHtml}</div>"""
    // Each URI becomes its own stylesheet link after the base article CSS. Later links win on
    // equal CSS specificity.
    val css = listOf(Uri.parse("https://style.example/latest/stylesheets/sp-cat.css"))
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
        baseUrl = "https://www.example/"
    )

    val density = LocalDensity.current
    // Starts at Rect.Zero until the first layout pass. An anchor tap before that measures from a
    // window top of 0.
    val columnRect = remember { mutableStateOf(Rect.Zero) }
    val coroutineScope = rememberCoroutineScope()

    // Effects are collected for as long as this composable stays in composition with the same
    // flow. Navigation callbacks captured at the first launch are kept even if later
    // recompositions pass new lambdas.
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
        // The onGloballyPositioned modifier keeps columnRect updated with the view's window bounds
        // on every layout. The anchor offset depends on this value.
        ArticleViewContent(
            articleState = webViewState,
            contentHeader = {
                NewsDetailItem(
                    item = detailItem,
                    mtBanner = state.mtBanner,
                    onMtBannerClick = { banner -> onAction(NewsDetailAction.TapOnMtBannerItem(banner)) },
                    onLinkClick = { url -> onAction(NewsDetailAction.TapLink(url)) },
                    onShareClick = { onAction(NewsDetailAction.TapShare) },
                    onClipClick = { onAction(NewsDetailAction.TapClip) },
                )
            },
            contentFooter = {
                NewsDetailContent(
                    community = detailItem.communityUiItem,
                    comment = state.comment,
                    customizeAreaV2 = state.customizeArea,
                    isCommentPostCompleted = state.isCommentPostCompleted,
                    isPostButtonEnabled = state.isPostButtonEnabled,
                    isReplyNotificationEnabled = state.isReplyNotificationEnabled,
                    relatedArticles = detailItem.relatedArticles,
                    showingTermsOfService = state.showsTermsOfServiceLink,
                    onCommentChange = { comment -> onAction(NewsDetailAction.ChangeComment(comment)) },
                    onReplyNotificationChange = { enabled ->
                        onAction(NewsDetailAction.ChangeReplyNotification(enabled))
                    },
                    onRelatedArticleClick = { article -> onAction(NewsDetailAction.TapRelatedArticle(article)) },
                    onCustomizeAreaClick = { item -> onAction(NewsDetailAction.TapCustomizeArea(item)) },
                    onCommentTouch = { onAction(NewsDetailAction.TouchComment) },
                    onCustomizeAreaImpression = { item -> onAction(NewsDetailAction.ImpressionCustomizeArea(item)) },
                    onPostButtonClick = { onAction(NewsDetailAction.TouchToPostButton) },
                    onLinkClick = { uri -> onAction(NewsDetailAction.TapLink(uri)) },
                    onCommentListClick = { onAction(NewsDetailAction.TapToCommentList) },
                    onTermsOfServiceClick = { onAction(NewsDetailAction.TapTermsOfService) },
                    onAnchorClick = { rect ->
                        // アンカーへ遷移するための計算
                        val headerOffset = density.density * 16
                        val destination = rect.top - columnRect.value.top - headerOffset
                        val destinationInt = destination
                            .roundToInt()
                            .plus(webViewState.scrollY.value)

                        coroutineScope.launch {
                            // The target adds the current scrollY because rect and columnRect are
                            // window coordinates, so their difference is an offset from what is
                            // visible now, not from the top of the article. Example: anchor at
                            // 900px, column top at 100px, density 2.0 gives 900 - 100 - 32 = 768,
                            // then scrollY 500 makes 1268.
                            webViewState.scrollToAnchor(destinationInt)
                        }
                    },
                )
            },
            modifier = Modifier
                .fillMaxSize()
                .appear(onAppear = { onAction(NewsDetailAction.ImpressionMtBannerItem) })
                .onGloballyPositioned { coordinates -> columnRect.value = coordinates.boundsInWindow() },
            linkToMedical = M3Service.NEWS,
            onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
        )

        // This overlay is drawn after ArticleViewContent inside the same Box, so it sits on top of
        // the article while a comment post is loading.
        if (state.isCommentPostLoadingVisible) {
            NewsArticleLoading()
        }
    }
}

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
