/*
 * Hosts an ArticleView inside Compose and drives what it shows from an ArticleViewState. The
 * factory builds the view once: it sets padding, an optional theme, Compose header and footer
 * views, and listeners, then links the view into the state. Each update reads state.content and
 * loads either HTML or a URL. The two remember helpers create a state keyed on its inputs, so a
 * new URL or new HTML yields a fresh state.
 */
package com.m3.app.android.feature.common.compose.component

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import kotlin.math.roundToInt

/**
 * paddingHorizontal is in dp and is converted with the display density, so 16dp at density 2.75
 * becomes 44px on each side. The state passed in must not already hold a view, or the factory
 * throws.
 */
@Composable
fun ArticleViewComposable(
    state: ArticleViewState,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    m3Service: M3Service? = null,
    paddingHorizontal: Float = 0f, // dp
    onPageFinished: (() -> Unit)? = null,
    onFullScreenVideoViewUpdated: (View) -> (Unit) = { _: View ->},
    shouldOverrideUrlLoadingHandlerFactory: (() -> UrlLoadingHandler)? = null,
) {
    // Keeps the created view so the onAppear callback can reach it. It stays null until the
    // factory runs, hence the safe calls.
    val articleViewState = remember { mutableStateOf<ArticleView?>(null) }

    AndroidView(
        modifier = modifier.onAppear {
            // On each appearance the web view is resumed and then at once paused, so the pause is
            // the last call made.
            articleViewState.value?.resumeWebView()
            articleViewState.value?.pauseWebView()
        },
        factory = { context ->
            val articleView = ArticleView(context)
            articleView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            val scale = context.resources.displayMetrics.density
            val horizontalPaddingInPx = (scale * paddingHorizontal).roundToInt()
            articleView.setMarginLeftAndRight(horizontalPaddingInPx)

            if (m3Service != null) {
                articleView.setTheme(ThemeHelper.getTheme(m3Service))
            }

            val headerView = ComposeView(context).apply {
                setContent(header)
            }
            articleView.setHeaderView(headerView)

            val footerView = ComposeView(context).apply {
                setContent(footer)
            }
            articleView.setFooterView(footerView)

            articleView.setOnLoadListener(ArticleViewOnLoad(state, articleView))
            articleView.setOnPageFinishedListener(ArticleViewOnPageFinished(state, onPageFinished))
            articleView.setFullScreenVideoViewListener(ArticleViewOnFullScreen(onFullScreenVideoViewUpdated))

            shouldOverrideUrlLoadingHandlerFactory?.let { factory ->
                articleView.webViewClient = factory()
            }

            // Add this view to the ArticleViewState
            articleViewState.value = articleView
            if (state.articleView != null)
                throw IllegalStateException("ArticleViewState may only be associated with one ArticleView at a time")
            state.articleView = articleView

            articleView
        },
        update = { articleView ->
            when (val content = state.content.value) {
                is ArticleViewContent.HtmlContent -> {
                    // HTML is reloaded on every update, with no check against what is already
                    // shown.
                    articleView.loadHtml(content.data, content.baseUrl)
                }
                is ArticleViewContent.UrlContent -> {
                    val url = content.url
                    // Skips empty URLs and the URL already loaded, so a recomposition with the
                    // same URL does not reload the page.
                    if (url.toString().isNotEmpty() && url.toString() != articleView.url) {
                        articleView.loadUrl(url)
                    }
                }
            }
            articleView.resumeWebView()
            articleView.pauseWebView()
        }
    )
}

@Composable
fun rememberArticleViewState(url: Uri) =
    remember(url) {
        // Keyed on url, so a different Uri builds a new state that a new view must bind to.
        ArticleViewState(ArticleViewContent.UrlContent(url))
    }

@Composable
fun rememberArticleViewState(data: String, baseUrl: String?) =
    remember(data, baseUrl) {
        // A change to either data or baseUrl gives a new state.
        ArticleViewState(ArticleViewContent.HtmlContent(data, baseUrl))
    }
