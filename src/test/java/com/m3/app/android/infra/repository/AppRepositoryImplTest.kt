/*
 * Checks that AppRepositoryImpl resolves short URLs and scheme conversions by reading the Location
 * header of the API's redirect. Each test starts a JDK HttpServer on a loopback port and records
 * each request's path and query. The server answers 302 with the current location when one is set,
 * or a 200 with no body otherwise. The ApiBaseUrlProvider property points the repository at that
 * server. ComAppApi is a proxy that throws on any call, so both lookups must go through the given
 * OkHttpClient.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import app.api.ComAppApi
import app.api.provider.ApiBaseUrlProvider
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The short-URL and scheme lookups read where the API's redirect leads, on the configured API host. */
@RunWith(RobolectricTestRunner::class)
class AppRepositoryImplTest {
    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    private var location: String? = null

    private lateinit var repository: AppRepositoryImpl

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, which is read back from server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            location?.let { exchange.responseHeaders.add("Location", it) }
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(if (location != null) 302 else 200, -1)
            exchange.close()
        }
        server.start()
        System.setProperty(ApiBaseUrlProvider.PROPERTY, "http://localhost:${server.address.port}")
        val api = Proxy.newProxyInstance(ComAppApi::class.java.classLoader, arrayOf(ComAppApi::class.java)) { _, _, _ ->
            error("not called")
        } as ComAppApi
        // followRedirects(false) keeps OkHttp from following the 302, so the repository gets the
        // response that carries the Location header.
        repository = AppRepositoryImpl(api, OkHttpClient.Builder().followRedirects(false).build(), ApiBaseUrlProvider())
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiBaseUrlProvider.PROPERTY)
        server.stop(0)
    }

    @Test
    fun shortUrlAndSchemeAreResolvedOnTheConfiguredHostFromTheLocationHeader() = runBlocking {
        // Both calls get the same redirect, so both resolve to the same app link.
        location = "m3comapp://news/1"

        val short = repository.fetchFromUri(Uri.parse("https://s.example/abc"))
        val converted = repository.fetchByNameAndUrl("https://www.example/a", "push")

        assertEquals(Result.Success(Uri.parse("m3comapp://news/1")), short)
        assertEquals(Result.Success(Uri.parse("m3comapp://news/1")), converted)
        // The expected queries show each input URL percent-encoded and sent with the serviceId,
        // and the push source sent as from.
        assertEquals(
            listOf(
                "/comapp/v2/shortUrl.json?serviceId=1032&shortUrl=https%3A%2F%2Fs.example%2Fabc",
                "/comapp/v1/convertScheme.json?serviceId=1032&url=https%3A%2F%2Fwww.example%2Fa&from=push",
            ),
            requests,
        )
    }

    @Test
    fun aResponseWithoutLocationFailsAsParseError() = runBlocking {
        // location is null here, so the server answers 200 without a Location, and the result is a
        // parse failure instead of a Uri.
        val result = repository.fetchFromUri(Uri.parse("https://s.example/abc"))

        assertTrue((result as Result.Failure).cause is AppException.Parse)
    }
}
