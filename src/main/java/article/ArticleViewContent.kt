package article

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * A web page to show in [ArticleViewContent], by its URL. [isLoaded] turns true once the web view
 * has finished the page.
 */
@Stable
class ArticleState(val url: Uri) {
    var isLoaded by mutableStateOf(false)
        internal set
}

/** The state of one page; another URL gets a new state. */
@Composable
fun rememberArticleState(url: Uri): ArticleState = remember(url) { ArticleState(url) }

/**
 * A web page between a head banner and a bottom banner drawn by Compose: the three scroll as one
 * column, the page in a web view that takes the height of its content. Links the page opens go
 * through the handler [webViewFactory] gives (without one the web view loads them itself); a video the page puts in full screen is handed to
 * [onFullScreenVideoViewUpdated] (null when it leaves full screen). [service] is the service the
 * page belongs to.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ArticleViewContent(
    articleState: ArticleState,
    headBannerContent: @Composable () -> Unit,
    bottomBannerContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    service: M3Service,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    webViewFactory: (() -> UrlLoadingHandler)? = null,
) {
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        headBannerContent()
        AndroidView(
            factory = { context ->
                val handler = webViewFactory?.invoke()
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    setBackgroundColor(Color.WHITE)
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                            handler?.shouldOverrideUrlLoading(view, request.url.toString()) ?: false

                        override fun onPageFinished(view: WebView, url: String?) {
                            (view.tag as? ArticleState)?.isLoaded = true
                        }
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                            onFullScreenVideoViewUpdated(view)
                        }

                        override fun onHideCustomView() {
                            onFullScreenVideoViewUpdated(null)
                        }
                    }
                }
            },
            update = { webView ->
                // The page is loaded again only when the state changes (another URL), not on every
                // recomposition.
                if (webView.tag !== articleState) {
                    webView.tag = articleState
                    webView.loadUrl(articleState.url.toString())
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
        bottomBannerContent()
    }
}
