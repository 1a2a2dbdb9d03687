/*
 * Runs the about screen under Robolectric and checks both sides of a tap: the navigation callback
 * and the EOP event it posts. A local HTTP server on a free port receives the events and queues
 * each request body, so the test thread can wait for it. The logger reaches that server through a
 * real EopClient and EopRepository.
 */
package app.about

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.tracking.keys.EopRepository
import app.useragent.UserAgent
import app.useragent.UserAgentProvider
import appconfig.AppConfig
import appconfig.AppConfigHolder
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import theme.AppTheme
import theme.RegisterHostActivity

@RunWith(RobolectricTestRunner::class)
class AboutAppScreenTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    /**
     * RegisterHostActivity is the outer rule, so it is set up before the compose rule starts its
     * activity and torn down after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    private val bodies = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system pick a free port. The handler answers 200 with no body (length -1)
     * and closes the exchange so that the client's request completes.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/eop") { exchange ->
            bodies += exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    private val logger = run {
        val userAgent = UserAgent("M3ComTest/1.0")
        val client = EopClient(
            apiClient = ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO),
            userAgent = UserAgentProvider(userAgent),
        )
        // The config is global state, so tearDown sets it back to null for later tests.
        AppConfigHolder.config.value = AppConfig(systemCode = "1234567")
        ApplicationInfoEopLogger(EopRepository(client, "http://localhost:${server.address.port}/eop"))
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0)
        AppConfigHolder.config.value = null
    }

    private fun nextEvent(): JsonObject {
        // The event is posted asynchronously, so this waits up to 10 seconds. A null after the
        // timeout fails the test with this message.
        val body = checkNotNull(bodies.poll(10, TimeUnit.SECONDS)) { "no event was posted" }
        // The body is a form field json=<url-encoded JSON array>. single() also checks that
        // exactly one event was sent in that request.
        return Json.parseToJsonElement(URLDecoder.decode(body.removePrefix("json="), "UTF-8")).jsonArray.single().jsonObject
    }

    @Test
    fun tappingALinkOpensItsPageAndLogsTheTap() {
        val opened = mutableListOf<Uri>()
        composeRule.setContent {
            AppTheme {
                AboutAppScreen(
                    applicationInfoEopLogger = logger,
                    showAboutApp = {},
                    showLicenses = {},
                    showWebView = { opened += it },
                )
            }
        }

        // The link is found by its visible label text; waitForIdle lets the click and its
        // callbacks run before the checks.
        composeRule.onNodeWithText("ソースコード").performClick()
        composeRule.waitForIdle()

        // The screen hands the link's address to showWebView exactly once.
        assertEquals(listOf(Uri.parse("https://source.example/")), opened)
        val event = nextEvent()
        assertEquals("application-info-m3comapp", event.getValue("service").jsonPrimitive.content)
        assertEquals("tap", event.getValue("action").jsonPrimitive.content)
        assertEquals("application_info", event.getValue("page").jsonPrimitive.content)
        assertEquals("source_code", event.getValue("contents").jsonPrimitive.content)
    }
}
