package app.article.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.m3.app.android.feature.common.view.detail.ArticleView

/**
 * 储存文章 WebView 的呈现状态, 例如显示的内容、是否载入中、进度与滚动位置
 *
 * 功能:
 * - 以 Compose 状态储存, 供 Compose 观察并重组 UI
 * - 也储存 ArticleView 物件的参考
 */
class WebContentState(webContent: ArticleSource) {
    /** Content state used to render */
    var webContentState by mutableStateOf(webContent)

    /** Whether the content is currently loading */
    var isLoading: Boolean by mutableStateOf(false)

    /** 当前显示内容的 ArticleView */
    var articleView: ArticleView? = null
    /**
     * Load progress, Compose state so the UI recomposes as it changes; starts at 0.
     */
    var progress by mutableStateOf(0)
    /**
     * Saved horizontal scroll offset, held outside articleView so it outlives that reference.
     */
    var scrollX by mutableStateOf(0)
    var scrollY by mutableStateOf(0)
}
