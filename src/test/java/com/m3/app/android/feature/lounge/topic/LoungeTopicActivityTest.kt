package com.m3.app.android.feature.lounge.topic

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.AppComponent
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lounge topic screen, started the way LoungeNavigator.openLoungeTopic starts it. */
@RunWith(RobolectricTestRunner::class)
class LoungeTopicActivityTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun aTopicGivenByUrlOpensThatPageInTheWebView() {
        val url = "https://lounge.medsite.example/topics/42"
        // The store hears the dispatcher from GlobalScope; it is made first and listening before the
        // screen's load, as it is once the app has been running.
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val component = app.generatedComponent() as AppComponent
        val dispatcher = component.dispatcherProvider.get()
        val listeners = dispatcher.events.subscriptionCount.value
        component.loungeStoreProvider.get()
        composeRule.waitUntil(10_000) { dispatcher.events.subscriptionCount.value >= listeners + 2 }

        val intent = Intent(app, LoungeTopicActivity::class.java)
            .putExtra("arg_parameter", LoungeTopicParameter.Url(URI(url)))
        ActivityScenario.launch<LoungeTopicActivity>(intent).use { scenario ->
            // The view model's load goes through the action creator and the store off the main
            // thread; the web view replaces the spinner once the store has given the page.
            var webView: WebView? = null
            composeRule.waitUntil(10_000) {
                scenario.onActivity { webView = findWebView(it.window.decorView) }
                webView?.let { shadowOf(it).lastLoadedUrl } != null
            }
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        }
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
