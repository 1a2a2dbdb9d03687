/*
 * Streams a body by running a caller-supplied suspending block against the target channel. The
 * length stays null because the size is not known in advance, and each writeTo call runs the block
 * again.
 */
package http.content

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

internal class WriteChannelContent(private val body: suspend (ByteWriteChannel) -> Unit, contentType: ContentType?) : OutgoingContent.WriteChannelBase() {
    override val contentLength: Long? get() = null
    override val contentType: ContentType? = contentType
    override val status: HttpStatusCode? get() = null
    override suspend fun writeTo(channel: ByteWriteChannel) {
        body(channel)
    }
}
