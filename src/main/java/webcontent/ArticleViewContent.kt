package webcontent

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * An HTML page to show in [ArticleViewContent]: the whole page's source and the base URL its
 * relative links and resources resolve against. [isLoaded] turns true once the web view has
 * finished the page.
 */
@Stable
class HtmlArticleState(val html: String, val url: String) {
    var isLoaded by mutableStateOf(false)
        internal set
}

/** The state of one page; a new page (other source or base URL) gets a new state. */
@Composable
fun rememberHtmlArticleState(html: String, url: String): HtmlArticleState =
    remember(html, url) { HtmlArticleState(html, url) }

/**
 * An article page between a header and a footer drawn by Compose: the three scroll as one column,
 * the page in a web view that takes the height of its content. [horizontalMargin] (dp) is kept
 * free on both sides of the page. [service] is the service the page belongs to. A video the page
 * puts in full screen is handed to [onFullScreenVideoViewUpdated] (null when it leaves full
 * screen); links tapped in the page go to the handler [shouldOverrideUrlLoadingHandlerFactory]
 * gives, when there is one.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ArticleViewContent(
    state: HtmlArticleState,
    header: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    service: M3Service,
    horizontalMargin: Int,
    onFullScreenVideoViewUpdated: (View?) -> Unit = {},
    shouldOverrideUrlLoadingHandlerFactory: (() -> UrlLoadingHandler)? = null,
) {
    // The web view is made once; it reads the latest callbacks through these.
    val currentOnFullScreenVideoViewUpdated by rememberUpdatedState(onFullScreenVideoViewUpdated)
    val urlLoadingHandler = remember(shouldOverrideUrlLoadingHandlerFactory) { shouldOverrideUrlLoadingHandlerFactory?.invoke() }
    val currentUrlLoadingHandler by rememberUpdatedState(urlLoadingHandler)
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        header()
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    setBackgroundColor(Color.WHITE)
                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView, url: String?) {
                            (view.tag as? HtmlArticleState)?.isLoaded = true
                        }

                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                            currentUrlLoadingHandler?.shouldOverrideUrlLoading(view, request.url.toString()) ?: false
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                            currentOnFullScreenVideoViewUpdated(view)
                        }

                        override fun onHideCustomView() {
                            currentOnFullScreenVideoViewUpdated(null)
                        }
                    }
                }
            },
            update = { webView ->
                // The page is loaded again only when the state changes (another page), not on
                // every recomposition.
                if (webView.tag !== state) {
                    webView.tag = state
                    webView.loadDataWithBaseURL(state.url, state.html, "text/html", "utf-8", null)
                }
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalMargin.dp),
        )
        footer()
    }
}
