/*
 * Drives TopEopTracker's news and lifestyle tap and view methods through a real EopRepository to a
 * local HttpServer. Each posted body is decoded into its single JSON event. The server thread
 * queues bodies in a LinkedBlockingQueue, and nextEvent takes them in arrival order, waiting up to
 * ten seconds for each. Building the tracker also sets the global AppConfigHolder value, which
 * tearDown resets to null after stopping the server.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import appconfig.AppConfig
import appconfig.AppConfigHolder
import com.m3.app.shared.infra.remote.eop.EopClient
import com.sun.net.httpserver.HttpServer
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import news.EopArticleCategory
import news.EopArticleId
import news.NewsItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopEopTrackerTest {
    private val bodies = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/eop") { exchange ->
            bodies += exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    private val tracker = run {
        val userAgent = UserAgent("M3ComTest/1.0")
        val client = EopClient(
            apiClient = ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO),
            userAgent = UserAgentProvider(userAgent),
        )
        AppConfigHolder.config.value = AppConfig(systemCode = "1234567")
        TopEopTracker(EopRepository(client, "http://localhost:${server.address.port}/eop"))
    }

    @After
    fun tearDown() {
        server.stop(0)
        AppConfigHolder.config.value = null
    }

    private fun nextEvent(): JsonObject {
        // A null from poll after the timeout becomes a failure instead of a parse error.
        val body = checkNotNull(bodies.poll(10, TimeUnit.SECONDS)) { "no event was posted" }
        return Json.parseToJsonElement(URLDecoder.decode(body.removePrefix("json="), "UTF-8")).jsonArray.single().jsonObject
    }

    @Test
    fun anIshinNewsTapIsLoggedWithItsShortIdAndTheNewsParametersLeavingNullsOut() {
        // An Ishin item with id 12345678, a headline and a null article type, tapped at position
        // 2.
        tracker.tapNewsItem(NewsItem(EopArticleId(12345678), EopArticleCategory.Ishin, "Headline", null), 2)

        val event = nextEvent()
        assertEquals("tap", event.getValue("action").jsonPrimitive.content)
        assertEquals("m3comapp_1_1", event.getValue("page").jsonPrimitive.content)
        // The contents key keeps only the first six digits of the id, so 12345678 becomes
        // news_ishin_title_123456.
        assertEquals("news_ishin_title_123456", event.getValue("contents").jsonPrimitive.content)
        // eop-number carries the position argument 2, while article-id below carries the full,
        // untruncated id.
        assertEquals(2, event.getValue("eop-number").jsonPrimitive.content.toInt())
        assertEquals("Headline", event.getValue("highlight-title").jsonPrimitive.content)
        assertEquals(12345678, event.getValue("article-id").jsonPrimitive.content.toInt())
        // The null article type is left out of the event instead of being sent as null.
        assertFalse(event.containsKey("article-type"))
    }

    @Test
    fun otherNewsViewsAndLifestyleArticlesWithoutCategoryUseTheirDefaults() {
        // A News item with no headline and article type "column", viewed at position 0.
        tracker.viewNewsItem(NewsItem(EopArticleId(42), EopArticleCategory.News, null, "column"), 0)
        val news = nextEvent()
        assertEquals("view", news.getValue("action").jsonPrimitive.content)
        // Id 42 has fewer than six digits and appears whole in the key.
        assertEquals("news_news_title_42", news.getValue("contents").jsonPrimitive.content)
        assertEquals("column", news.getValue("article-type").jsonPrimitive.content)

        // With a null second argument the key is still built: 9876543 is cut to its first six
        // digits, giving lifestyle_2_title_987654.
        tracker.tapLifestyleArticle(lifestyle.model.LifestyleArticleId2(9876543), null)
        assertEquals("lifestyle_2_title_987654", nextEvent().getValue("contents").jsonPrimitive.content)
    }
}
