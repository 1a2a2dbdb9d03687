/*
 * Sets the http.agent system property for the whole class, sends one request through the app
 * component's OkHttpClient to a MockWebServer, and checks the User-Agent header the server
 * recorded. The property is set in BeforeClass, before Robolectric creates the application for the
 * test, and AfterClass clears it so other classes see it unset.
 */
package com.m3.app.android

import androidx.test.core.app.ApplicationProvider
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The API client the app builds sends the app's user agent, not OkHttp's own. */
@RunWith(RobolectricTestRunner::class)
class ApiUserAgentTest {

    @Test
    fun apiRequestsCarryTheAppsUserAgent() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse())
            val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
            val client = (app.generatedComponent() as AppComponent).okHttpClientProvider.get()
            // close releases the response, whose body is never read.
            client.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
            // takeRequest returns the request the server recorded, which is the one sent just
            // above.
            assertEquals(AGENT, server.takeRequest().getHeader("User-Agent"))
        }
    }

    companion object {
        private const val AGENT = "M3ComTest/1.0"

        @JvmStatic
        @BeforeClass
        fun setAgent() {
            System.setProperty("http.agent", AGENT)
        }

        @JvmStatic
        @AfterClass
        fun clearAgent() {
            System.clearProperty("http.agent")
        }
    }
}
