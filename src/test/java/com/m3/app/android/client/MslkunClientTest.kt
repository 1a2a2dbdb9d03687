/*
 * Drives MslkunClient over real HTTP to a loopback server. The server's handler records each
 * request as method, URI and form body, then answers with whatever status and body the test last
 * set. setUp starts the server on a free port and sets ApiBaseUrlProvider's system property to
 * that port before the client and its ClientManager are built. tearDown clears the property and
 * stops the server. The tests check three things: how parameters reach the query or the form, how
 * an error status is reported, and how an unreadable body is reported.
 */
package com.m3.app.android.client

import app.api.provider.ApiBaseUrlProvider
import com.m3.app.android.client.deserializer.MslkunJsonDeserializer
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ClientManager and ResponseUtils through MslkunClient against a local HTTP server. */
@RunWith(RobolectricTestRunner::class)
class MslkunClientTest {
    private lateinit var server: HttpServer
    /**
     * One entry per handled request, as "METHOD URI body" trimmed, so a GET with no body has no
     * trailing space; tests compare the whole list, so any extra request fails them.
     */
    private val requests = mutableListOf<String>()
    /**
     * Read by the handler on every request, so a test sets status and body before calling the
     * client; by default each call gets 200 and an empty body.
     */
    private var status = 200
    private var body = ""

    /**
     * One message with readTime null; the GET test reads it back as not already read.
     */
    private val message = """{"totalActivityPoints":3,"readActivityPoints":1,"contentsActivityPoints":2,
        "messageBodyId":"b1","messageHeaderId":"h1","title":"t","serviceLabel":"s","messageUrl":"u",
        "sendTime":"2024-01-05 09:30:00","mslName":"n","mslPictureUrl":"p","clientId":7,
        "companyName":"c","readTime":null}"""

    private lateinit var client: MslkunClient

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            // requestURI keeps the query string, so GET parameters show up here while POST
            // parameters show up in the form part.
            requests += "${exchange.requestMethod} ${exchange.requestURI} $form".trim()
            val bytes = body.toByteArray()
            // A length of -1 tells the exchange that no body follows, which is how an empty body
            // is sent.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(ApiBaseUrlProvider.PROPERTY, "http://localhost:${server.address.port}")
        client = MslkunClient().apply {
            clientManager = ClientManager(OkHttpClient(), ApiBaseUrlProvider())
            deserializer = MslkunJsonDeserializer()
        }
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiBaseUrlProvider.PROPERTY)
        server.stop(0)
    }

    @Test
    fun getSendsParamsInQueryLeavesNullOutAndParsesBody() {
        body = """{"messages":[$message]}"""

        // The null third argument must be absent from the query: only categoryId and size are
        // sent.
        val messages = client.getMessages(5, 20, null).blockingGet()

        assertEquals(listOf("GET /mslkun/v1/messages.json?categoryId=5&size=20"), requests)
        assertEquals("b1", messages.single().messageBodyId)
        assertFalse(messages.single().isAlreadyRead)
    }

    @Test
    fun postSendsParamsAsForm() {
        body = message

        client.register(7, "top").blockingGet()

        // The expected string fixes the form order as registerFrom before clientId, whatever the
        // argument order.
        assertEquals(listOf("POST /mslkun/v1/register.json registerFrom=top&clientId=7"), requests)
    }

    @Test
    fun errorStatusFailsWithApiExceptionOfTheResponse() {
        // Status 404 must map to NOT_FOUND, and the exception must carry the body text.
        status = 404
        body = "not here"

        val error = client.getMessage("b1").test().await().errors().single() as M3ApiException

        assertEquals(M3ApiException.Type.NOT_FOUND, error.type)
        assertEquals("not here", error.responseBody.get())
    }

    @Test
    fun unparsableBodyFailsWithApiExceptionOfTheCause() {
        // "{}" is valid JSON but has none of the message fields, so parsing fails, no response is
        // attached and the type is UNKNOWN.
        body = "{}"

        val error = client.getMessage("b1").test().await().errors().single() as M3ApiException

        assertTrue(error.cause is JSONException)
        assertFalse(error.response.isPresent)
        assertEquals(M3ApiException.Type.UNKNOWN, error.type)
    }
}
