/*
 * Exercises TorveNorRepositoryImpl.saveItem against a local HttpServer. The server's response
 * status is read from the mutable status field each time a request arrives. The TorveNorApi passed
 * in is a proxy that errors on any call, so the request can only come through the given
 * OkHttpClient. requests logs the path and query of each request the server receives. The server
 * starts when the test instance is built, and tearDown stops it.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import app.api.TorveNorApi
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Completing today's item calls its complete URL; an error status becomes the app's API exception. */
@RunWith(RobolectricTestRunner::class)
class TorveNorRepositoryImplTest {
    private val requests = mutableListOf<String>()
    /**
     * The handler reads this on each request, so changing it between calls sets the status of the
     * next response.
     */
    private var status = 200
    /**
     * Port 0 picks a free loopback port, and the server starts during construction, so the item
     * below can use its port.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            // -1 sends the status with no body, and close ends the exchange at once.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        start()
    }

    private val repository = TorveNorRepositoryImpl(
        Proxy.newProxyInstance(TorveNorApi::class.java.classLoader, arrayOf(TorveNorApi::class.java)) { _, _, _ ->
            error("not called")
        } as TorveNorApi,
        OkHttpClient(),
    )

    private val item = NotEmptyTorveNorItem(
        isClearedToday = false,
        todayTitle = "today",
        todayActionPoint = Point.ActionPoint(1),
        todayButtonTextColorHexString = "#FFFFFF",
        todayButtonBackgroundColorHexString = "#000000",
        todayTorveNorCompleteUrl = Uri.parse("http://localhost:${server.address.port}/complete?day=1"),
        isClearedConsecutive = false,
        consecutiveActionPoint = Point.ActionPoint(5),
        daysRemaining = 3,
        viewLogUrl = Uri.parse("https://www.example/view"),
        clickLogUrl = Uri.parse("https://www.example/click"),
    )

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun completingCallsTheCompleteUrlAndMapsAnErrorStatus() = runBlocking {
        // A 200 with no body is expected to give Success(Unit).
        assertEquals(Result.Success(Unit), repository.saveItem(item))
        // The log holds the request exactly as sent, path and query together, and shows one
        // request per save.
        assertEquals(listOf("/complete?day=1"), requests)

        // The same item is saved again under new statuses: 404 is expected to map to NotFound and
        // 503 to Server.
        status = 404
        assertTrue((repository.saveItem(item) as Result.Failure).cause is AppException.Api.NotFound)
        status = 503
        assertTrue((repository.saveItem(item) as Result.Failure).cause is AppException.Api.Server)
    }
}
