/*
 * Sends tracking events through EopRepository to a local JDK HttpServer and checks the request
 * that arrives. The server's /eop handler adds each request's method and body to two lists, and
 * the tests read those lists once send has returned. The handler answers 200 with no body. The
 * request body is a form whose json field holds a URL-encoded JSON array with one event object,
 * which the tests decode field by field. repository connects ApiClient and EopClient, with a fixed
 * user agent, to the server's port, and tearDown stops the server and clears the shared AppConfig
 * so no later test sees this test's config.
 */
package app.tracking.keys

import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import appconfig.AppConfig
import appconfig.AppConfigHolder
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.infra.remote.eop.EopClient
import com.sun.net.httpserver.HttpServer
import httpclient.ApiClient
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EopRepositoryTest {
    private val bodies = mutableListOf<String>()
    private val methods = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port, which repository reads back. The server starts as
     * soon as the test instance is built, and JUnit builds a new instance for each test, so each
     * test gets its own server and its own lists.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/eop") { exchange ->
            methods += exchange.requestMethod
            bodies += exchange.requestBody.readBytes().decodeToString()
            // A response length of -1 means no body is sent, so the client gets an empty 200.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        AppConfigHolder.config.value = null
    }

    @Test
    fun anEventIsPostedAsAOneElementJsonFormWithItsExtrasMergedIn() = runBlocking {
        val repository = repository()
        // This is set after the repository is built, yet the event carries this system code as its
        // user, so the code is read when the event is sent.
        AppConfigHolder.config.value = AppConfig(systemCode = "1234567")

        repository.send(
            service = EopService.Top,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_1_1Key,
            contents = "banner_3",
            extras = mapOf("eop-number" to JsonPrimitive(3), "contents" to JsonPrimitive("over")),
        )

        // Exactly one request reached the server, and it was a POST.
        assertEquals(listOf("POST"), methods)
        val body = bodies.single()
        // %5B is the percent-encoded [, so the body starts with the json field holding an encoded
        // array.
        assertTrue(body, body.startsWith("json=%5B"))
        // Decoding after removePrefix gives back the JSON text, and jsonArray throws if that text
        // is not an array.
        val events = Json.parseToJsonElement(URLDecoder.decode(body.removePrefix("json="), "UTF-8")).jsonArray
        val event = events.single().jsonObject
        assertEquals("tap", event.getValue("action").jsonPrimitive.content)
        assertEquals("top-m3comapp", event.getValue("service").jsonPrimitive.content)
        assertEquals("m3comapp_1_1", event.getValue("page").jsonPrimitive.content)
        assertEquals("1234567", event.getValue("user").jsonPrimitive.content)
        assertEquals("android", event.getValue("source").jsonPrimitive.content)
        assertEquals(3, event.getValue("eop-number").jsonPrimitive.content.toInt())
        // An extra with a field's name replaces that field; the extras map itself is not sent.
        assertEquals("over", event.getValue("contents").jsonPrimitive.content)
        assertFalse(event.containsKey("extras"))
        // The user agent is the one the client was given.
        assertEquals("M3ComTest/1.0", event.getValue("user-agent").jsonPrimitive.content)
    }

    @Test
    fun textWithFormCharactersArrivesIntactInTheFormField() = runBlocking {
        val repository = repository()

        // Each of %, &, + and = means something in form encoding. Sent raw, the & would start a
        // new field, URLDecoder would read + as a space, and it would throw on "% o", which is not
        // a valid escape.
        repository.send(EopService.Top, EopAction.Tap, TrackingKey.M3comapp_1_1Key, "50% off & 1+1=2")

        // Splits the body on every & and decodes names and values separately, as a form parser
        // would, so a raw & in the value would cut the contents short.
        val fields = bodies.single().split("&").associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val event = Json.parseToJsonElement(fields.getValue("json")).jsonArray.single().jsonObject
        assertEquals("50% off & 1+1=2", event.getValue("contents").jsonPrimitive.content)
    }

    /** A repository posting to this test's server, with the user agent "M3ComTest/1.0". */
    private fun repository(): EopRepository {
        val userAgent = UserAgent("M3ComTest/1.0")
        val client = EopClient(
            apiClient = ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO),
            userAgent = UserAgentProvider(userAgent),
        )
        // The URL uses the port the system gave the server.
        return EopRepository(client, "http://localhost:${server.address.port}/eop")
    }
}
