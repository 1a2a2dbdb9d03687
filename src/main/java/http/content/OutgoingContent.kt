/*
 * Models HTTP bodies as a sealed hierarchy whose branches deliver bytes in different ways. A
 * branch may expose a channel to read from, a suspending writer that pushes into a channel, an
 * in-memory array, no body at all, or another content to delegate to. Length, type and status
 * default to null and headers default to empty, and each branch overrides them as needed.
 */
package http.content

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Defines abstract content for sending over HTTP
 */
sealed class OutgoingContent {

    abstract class ReadChannelBase : OutgoingContent() {
        abstract fun getReadChannel(): ByteReadChannel
    }

    abstract class WriteChannelBase : OutgoingContent() {
        abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    abstract class ByteArrayBase : OutgoingContent() {
        abstract fun getBytes(): ByteArray
    }

    abstract class NoContent : OutgoingContent()

    open val contentLength: Long? get() = null
    open val contentType: ContentType? get() = null
    open val status: HttpStatusCode? get() = null
    open val headers: Headers get() = Headers.Empty

    /**
     * Delegates to the content returned by getProvider. Its metadata getters always throw, so
     * metadata must be read from the provider, which isEmptyContent resolves recursively.
     */
    abstract class ContentProviderBase : OutgoingContent() {
        abstract fun getProvider(): ContentProviderBase

        final override val contentLength: Long?
            get() = throw NullPointerException()
        final override val contentType: ContentType?
            get() = throw NullPointerException()
        final override val status: HttpStatusCode?
            get() = throw NullPointerException()
        final override val headers: Headers
            get() = throw NullPointerException()
    }
}
