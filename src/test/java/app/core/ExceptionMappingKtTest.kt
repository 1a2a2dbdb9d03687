/*
 * Checks how failures map to AppException. http() builds Retrofit errors with a given status and
 * body, and okhttp() builds raw OkHttp responses. The tests cover status mapping, a body-based
 * special case, logging when the error body cannot be read, mapping of non-HTTP exceptions, and
 * the OkHttp response extension.
 */
package app.core

import com.m3.app.android.domain.common.AppException
import errorcallback.ErrorCallbackHolder
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.BufferedSource
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class ExceptionMappingKtTest {

    /**
     * Response.error wraps the body in a failed Retrofit response. The default "{}" carries no
     * error type.
     */
    private fun http(code: Int, body: String = "{}") =
        HttpException(Response.error<Any>(code, body.toResponseBody()))

    /**
     * OkHttp's Response.Builder needs a request, protocol and message to build, so a fixed set of
     * them is supplied.
     */
    private fun okhttp(code: Int) = okhttp3.Response.Builder()
        .request(Request.Builder().url("http://localhost/").build())
        .protocol(Protocol.HTTP_1_1)
        .code(code)
        .message("status")
        .build()

    @Test
    fun httpErrorsMapToTheirApiCase() {
        assertTrue(http(400).toAppException() is AppException.Api.BadRequest)
        // assertSame is used because SessionExpired is a single shared instance.
        assertSame(AppException.Api.Auth.SessionExpired, http(401).toAppException())
        assertTrue(http(403).toAppException() is AppException.Api.Forbidden)
        assertTrue(http(404).toAppException() is AppException.Api.NotFound)
        assertTrue(http(409).toAppException() is AppException.Api.Conflict)
        // 503 maps to Server, which keeps the status code.
        assertEquals(503, (http(503).toAppException() as AppException.Api.Server).statusCode)
        // 418 is not one of the statuses mapped above, so it ends up as Unknown.
        assertTrue(http(418).toAppException() is AppException.Unknown)
        // A taken nickname is told by the error body, whatever the status.
        assertSame(
            AppException.NicknameDuplication,
            http(400, """{"type":"NicknameAlreadyTakenException"}""").toAppException(),
        )
    }

    @Test
    fun anUnreadableErrorBodyIsReportedToTheAppsErrorLog() {
        // The body's source throws, so any attempt to read the error body fails with an
        // IOException.
        val unreadable = object : ResponseBody() {
            override fun contentType(): MediaType? = null
            override fun contentLength() = -1L
            override fun source(): BufferedSource = throw IOException("reset")
        }
        val logged = mutableListOf<String>()
        // The global callback is saved here and restored in finally, so a failing assertion cannot
        // leave it replaced for other tests.
        val previous = ErrorCallbackHolder.onRecordLog
        ErrorCallbackHolder.onRecordLog = { logged += it }
        try {
            val mapped = HttpException(Response.error<Any>(500, unreadable)).toAppException()
            // Even when the body cannot be read, the status still decides the case: 500 gives
            // Server.
            assertEquals(500, (mapped as AppException.Api.Server).statusCode)
        } finally {
            ErrorCallbackHolder.onRecordLog = previous
        }
        // The log is checked after the callback is restored: exactly one entry, and it names the
        // status.
        assertEquals(1, logged.size)
        assertTrue(logged.single(), logged.single().contains("errorCode=500"))
    }

    @Test
    fun otherFailuresMapByKind() {
        // JSON and serialization errors both map to Parse, and a failed host lookup maps to
        // Network.
        assertTrue(JSONException("bad").toAppException() is AppException.Parse)
        assertTrue(SerializationException("bad").toAppException() is AppException.Parse)
        assertTrue(UnknownHostException("nohost").toAppException() is AppException.Network)
        assertTrue(IllegalStateException("other").toAppException() is AppException.Unknown)
        val known = AppException.Api.Auth.WrongIdPassword
        // An exception that is already an AppException maps to itself.
        assertSame(known, known.toAppException())
    }

    @Test
    fun okHttpResponsesGiveAnExceptionOnlyWhenUnsuccessful() {
        // A 200 response gives null. Only failed responses produce an exception.
        assertNull(okhttp(200).toApiException())
        assertTrue(okhttp(404).toApiException() is AppException.Api.NotFound)
        assertEquals(502, (okhttp(502).toApiException() as AppException.Api.Server).statusCode)
    }
}
