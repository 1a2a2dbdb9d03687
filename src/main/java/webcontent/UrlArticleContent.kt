package webcontent

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.view.detail.ArticleView

/** A web page to show in [ArticleViewContent] by its address. */
@Stable
class UrlArticleState(val url: Uri)

/** The state of one page; another address gets a new state. */
@Composable
fun rememberArticleState(url: Uri): UrlArticleState = remember(url) { UrlArticleState(url) }

/**
 * A web page in the classic [ArticleView]: [itemContent] above the page and
 * [customizeAreaContent] below it, both drawn by Compose and moved with the page as it scrolls.
 * A video the page puts in full screen is handed to [onFullScreenVideoViewUpdated], and null when
 * it leaves full screen. [trackingService] is the service the page belongs to.
 */
@Composable
fun ArticleViewContent(
    state: UrlArticleState,
    itemContent: @Composable () -> Unit,
    customizeAreaContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    trackingService: M3Service,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
) {
    AndroidView(
        factory = { context ->
            ArticleView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                headerView = ComposeView(context).apply { setContent(itemContent) }
                footerView = ComposeView(context).apply { setContent(customizeAreaContent) }
                setFullScreenVideoViewListener(object : ArticleView.FullScreenVideoViewListener {
                    private var shown: View? = null

                    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
                        shown = view
                        onFullScreenVideoViewUpdated(view)
                    }

                    // The video's view is taken off wherever the caller put it.
                    override fun onHideCustomView() {
                        shown?.let { (it.parent as? ViewGroup)?.removeView(it) }
                        shown = null
                        onFullScreenVideoViewUpdated(null)
                    }
                })
            }
        },
        update = { articleView ->
            // The page is loaded again only for another address, not on every recomposition.
            if (articleView.tag !== state) {
                articleView.tag = state
                articleView.loadUrl(state.url)
            }
        },
        modifier = modifier,
    )
}
