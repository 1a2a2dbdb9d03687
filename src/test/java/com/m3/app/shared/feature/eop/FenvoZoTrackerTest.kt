/*
 * Sends a FenvoZo page view through a real EopClient and EopRepository to a local HttpServer and
 * checks the JSON event that gets posted. Bodies arrive on the server's thread and go into a
 * LinkedBlockingQueue, and nextEvent waits for one there. Building the repository also stores an
 * AppConfig in the global AppConfigHolder. tearDown stops the server and resets that holder to
 * null, so the config does not leak into other tests.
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
import medicine.FenvoZoMedicineId2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FenvoZoTrackerTest {
    private val bodies = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/eop") { exchange ->
            bodies += exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }

    private val repository = run {
        val userAgent = UserAgent("M3ComTest/1.0")
        val client = EopClient(
            apiClient = ApiClient(userAgent, AcceptAllCookiesStorage(), Dispatchers.IO),
            userAgent = UserAgentProvider(userAgent),
        )
        // A global value set as a side effect of building the repository. It stays until tearDown
        // clears it.
        AppConfigHolder.config.value = AppConfig(systemCode = "1234567")
        EopRepository(client, "http://localhost:${server.address.port}/eop")
    }

    @After
    fun tearDown() {
        server.stop(0)
        AppConfigHolder.config.value = null
    }

    private fun nextEvent(): JsonObject {
        // poll returns null after ten seconds without a body, and checkNotNull turns that into a
        // failure saying that no event was posted.
        val body = checkNotNull(bodies.poll(10, TimeUnit.SECONDS)) { "no event was posted" }
        // Strips the json= form prefix, URL-decodes the rest and requires the array to hold
        // exactly one event.
        return Json.parseToJsonElement(URLDecoder.decode(body.removePrefix("json="), "UTF-8")).jsonArray.single().jsonObject
    }

    @Test
    fun aMedicinePageViewIsSentUnderTheFenvoZoPageKey() {
        FenvoZoTracker(repository).trackPageView(FenvoZoMedicineId2(321))

        val event = nextEvent()
        assertEquals("fenvozo-m3comapp", event.getValue("service").jsonPrimitive.content)
        assertEquals("pageview", event.getValue("action").jsonPrimitive.content)
        assertEquals("fenvo_zo", event.getValue("page").jsonPrimitive.content)
        // The contents value is fenvozo_ followed by the medicine id, so id 321 gives fenvozo_321.
        assertEquals("fenvozo_321", event.getValue("contents").jsonPrimitive.content)
    }
}
