/*
 * Builds the Kodein container of SharedInjector with a given UserAgent and checks that it resolves
 * the EOP loggers and sends an event. A JDK HttpServer on a free local port records, for each
 * request to /eop, both the User-Agent header and the body. The repository is pointed at that
 * server through the EOP_URL_PROPERTY system property before the injector is created. tearDown
 * stops the server and clears the property, so later tests do not inherit it.
 */
package com.m3.app.shared.di

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import app.useragent.UserAgent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ApplicationInfoEopLogger
import com.m3.app.shared.feature.eop.BottomNavigationEopLogger
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import com.m3.app.shared.feature.eop.EopLogger1
import com.m3.app.shared.feature.eop.EopLogger12
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedInjectorTest {
    private val bodies = mutableListOf<String>()
    private val agents = mutableListOf<String?>()
    /**
     * Port 0 lets the system pick a free port, which is read back later from server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/eop") { exchange ->
            agents += exchange.requestHeaders.getFirst("User-Agent")
            bodies += exchange.requestBody.readBytes().decodeToString()
            // Status 200 with a length of -1 sends a response with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty(EopRepository.EOP_URL_PROPERTY)
    }

    @Test
    fun theContainerBuildsTheLoggersAndSendsEventsWithTheGivenUserAgent() = runBlocking {
        // Set before the container is built, so the EopRepository it provides posts to the local
        // server.
        System.setProperty(EopRepository.EOP_URL_PROPERTY, "http://localhost:${server.address.port}/eop")
        val di = SharedInjector(UserAgent("M3ComApp/9")).di.direct

        // The feature module's loggers resolve from the container (each needs the repository).
        di.instance<ApplicationInfoEopLogger>()
        di.instance<BottomNavigationEopLogger>()
        di.instance<ConferenceEopLogger>()
        di.instance<EopLogger1>()
        di.instance<EopLogger12>()

        di.instance<EopRepository>().send(EopService.Top, EopAction.View, TrackingKey.M3comapp_1_1Key, "banner")

        // The body has the form json=<url-encoded JSON array>. The prefix is stripped and the rest
        // decoded, and single() requires exactly one request and exactly one event.
        val event = Json.parseToJsonElement(URLDecoder.decode(bodies.single().removePrefix("json="), "UTF-8")).jsonArray.single().jsonObject
        assertEquals("banner", event.getValue("contents").jsonPrimitive.content)
        assertEquals("M3ComApp/9", event.getValue("user-agent").jsonPrimitive.content)
        // The user agent must appear both as a field inside the event and as the HTTP header of
        // the one request.
        assertEquals(listOf("M3ComApp/9"), agents)
    }
}
