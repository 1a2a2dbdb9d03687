/*
 * Exercises UrlLoadingHandler.shouldOverrideUrlLoading on three kinds of URL: an app deep link, a
 * web page and a link for another app. The handler uses a real DeepLinkActionCreator whose
 * DeepLinkDispatcher is given only NewsDeepLinkParser. Its repository throws on every call, so the
 * deep-link test passes only if the link is parsed without the repository. Results are read from
 * the Dispatcher's events and from the activity's next started intent.
 */
package com.m3.app.android.feature.common.view.web

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.deeplink.DeepLinkDispatcher
import app.deeplink.NewsDeepLinkParser
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class UrlLoadingHandlerTest {
    @get:Rule
    val host = RegisterHostActivity

    /**
     * Lazy, so the activity is built inside each test after the host rule has run.
     */
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    /** App links in the app's own scheme are parsed locally; the server is never asked. */
    private val unusedRepository = object : AppRepository {
        override suspend fun fetchFromUri(uri: Uri) = error("not used")
        override suspend fun fetchUpdateInfo() = error("not used")
        override suspend fun fetchByName(name: String) = error("not used")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String) = error("not used")
    }

    private val dispatcher = Dispatcher()
    /**
     * NewsDeepLinkParser is the only parser given to the DeepLinkDispatcher, so only links it
     * recognises can be parsed.
     */
    private val deepLinkActionCreator =
        DeepLinkActionCreator(dispatcher, unusedRepository, DeepLinkDispatcher(emptyList(), listOf(NewsDeepLinkParser())))

    private val handler by lazy {
        UrlLoadingHandler(activity, DeepLinkNavigatorImpl(deepLinkActionCreator), deepLinkActionCreator)
    }

    @Test
    fun anAppDeepLinkGoesToTheDeepLinkDispatchInsteadOfTheWebView() = runBlocking {
        // The whole exchange is bounded at five seconds, so a missing dispatch fails the test
        // instead of hanging it.
        val dispatched = withTimeout(5_000) {
            // The listener is started in its own coroutine before the URL is handled, so it is
            // already waiting for the Dispatch.
            val next = async { dispatcher.observe<DeepLinkAction.Dispatch>().first() }
            // Waits until that listener is subscribed. Without this wait, the emit could happen
            // first, and first() would wait until the timeout.
            dispatcher.events.subscriptionCount.first { it >= 1 }
            assertTrue(handler.shouldOverrideUrlLoading(WebView(activity), "m3com://m3comapp/1027/medical/42"))
            next.await()
        }
        // The destination is checked by class only, not by the values parsed from the link.
        assertEquals(DeepLinkDestination.News.Detail::class, dispatched.appDeepLink::class)
    }

    @Test
    fun aWebPageIsLeftToTheDefaultHandling() {
        val webView = WebView(activity)
        // By default the web view loads the page itself.
        assertFalse(handler.shouldOverrideUrlLoading(webView, "https://www.example.com/page"))

        val handed = mutableListOf<Uri>()
        // When a fallback lambda is given, the page reaches it as a Uri and the call returns true.
        assertTrue(handler.shouldOverrideUrlLoading(webView, "https://www.example.com/other") { handed += it; true })
        assertEquals(listOf(Uri.parse("https://www.example.com/other")), handed)
        // Neither web page caused the activity to start another activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLinkForAnotherAppIsHandedToTheSystem() {
        assertTrue(handler.shouldOverrideUrlLoading(WebView(activity), "mailto:info@example.com"))

        // A scheme the app does not handle is expected to go out as an ACTION_VIEW intent carrying
        // the same Uri.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("mailto:info@example.com"), intent.data)
    }
}
