package webcontent

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.runtime.staticCompositionLocalOf
import com.m3.app.android.feature.quiz.common.ContentHeightBridge

/**
 * Measures the height of a web view's content: the page's script (QuizWebViewClient) reports the
 * body's height to the `M3ComQuizWebView` interface, which hands it on in dp-sized units.
 */
class WebContentMeasurer {
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun observeHeight(webView: WebView, onHeightChanged: (Int) -> Unit) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(ContentHeightBridge(onHeightChanged), JS_INTERFACE_NAME)
    }

    private companion object {
        /** The name the page's script calls (QuizWebViewClient). */
        const val JS_INTERFACE_NAME = "M3ComQuizWebView"
    }
}

/** The measurer of the web contents drawn in this composition. */
val LocalWebContentMeasurer = staticCompositionLocalOf { WebContentMeasurer() }
