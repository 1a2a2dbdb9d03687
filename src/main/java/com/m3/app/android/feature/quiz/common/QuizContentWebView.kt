/*
 * Shows quiz HTML in a WebView whose height follows the measured content height, or a gray
 * placeholder box during preview rendering. URL loading goes through a client wrapping a
 * UrlLoadingHandler built from Hilt dependencies, and URIs it reports reach the caller's latest
 * openUrl. Height starts at 1 dp and resets whenever the HTML changes.
 */
package com.m3.app.android.feature.quiz.common

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import dagger.hilt.android.EntryPointAccessors
import webcontent.LocalWebContentMeasurer

@Composable
fun QuizContentWebView(
    html: String,
    openUrl: (Uri) -> Unit,
    modifier: Modifier = Modifier,
    onStateChanged: (WebViewState) -> Unit = {}
) {
    // Placeholder shown in preview mode
    if (LocalInspectionMode.current) {
        Box(
            modifier = Modifier.height(100.dp).background(Color.Gray, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "QuizContentWebView (Preview)")
        }
        // Returning here keeps preview rendering away from the Hilt entry-point lookup and the
        // WebView below.
        return
    }
    val state = rememberWebViewStateWithHTMLData(data = html)
    val measurer = LocalWebContentMeasurer.current
    val context = LocalContext.current

    // Maintain current values via State
    val currentOpenUrl by rememberUpdatedState(openUrl)

    // With no key, the client is built once and reused across recompositions, so it calls openUrl
    // through currentOpenUrl to pick up newly passed lambdas.
    val client = remember {
        val dependencies = EntryPointAccessors.fromApplication(context, QuizDependencies::class.java)
        QuizWebViewClient(
            urlInterceptor = UrlLoadingHandler(
                context = context,
                navigator = dependencies.navigator,
                deepLinkActionCreator = dependencies.deepLinkActionCreator
            ),
            onUriClick = { currentOpenUrl(it) }
        )
    }

    // Size adjustment management based on content, reset when the HTML changes
    var webViewHeight by remember(html) { mutableStateOf(1) }

    // The effect below is keyed only on state, so a new callback does not restart it; this holder
    // makes it call the latest one.
    val currentOnStateChanged by rememberUpdatedState(onStateChanged)

    // Content change monitoring
    LaunchedEffect(state) {
        // The effect runs again only when the state object changes, not on each update inside it.
        currentOnStateChanged(state)
    }

    // Each measured height reported for the created WebView sets webViewHeight, which resizes it
    // in dp.
    WebView(
        state = state,
        modifier = modifier.height(webViewHeight.dp),
        captureBackPresses = false,
        onCreated = { webView ->
            measurer.observeHeight(webView) { webViewHeight = it }
        },
        client = client
    )
}
